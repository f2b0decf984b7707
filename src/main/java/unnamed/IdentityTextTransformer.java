package unnamed;

/**
 * Identity transformation, i.e. a transformer returning everything unchanged.
 */
public class IdentityTextTransformer extends TextTransformer {

    /**
     * Returns the input unchanged; null passes through as null.
     */
    @Override
    public String normalize(String s) {
        return s;
    }

    @Override
    public String encode(String s) {
        return s;
    }

    @Override
    public String decode(String s) {
        return s;
    }
}
