/*
 * Exposes the inherited string mapping as a TextProcessor, where process returns the result of map
 * on the given text.
 */
package unnamed;

public abstract class BaseTextProcessor extends AbstractMappingProcessor implements TextProcessor {

    protected BaseTextProcessor() {
        // The no-argument form uses a new DefaultXmlSettings as the mapper.
        this(new DefaultXmlSettings());
    }

    protected BaseTextProcessor(StringMapper mapper) {
        super(mapper);
    }

    @Override
    public String process(String text) {
        return super.map(text);
    }

    protected BaseTextProcessor(TextTransformer transformer) {
        // The transformer must also be a StringMapper, or this cast throws ClassCastException.
        this((StringMapper) transformer);
    }
}
