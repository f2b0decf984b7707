/*
 * Singleton DataEncoder that casts its input to TranslateRequest; descriptors for sourceLanguage
 * and targetLanguage are built once, when the class loads.
 */
package unnamed;

import java.io.IOException;

final class TranslateRequestEncoder implements DataEncoder {

    static final TranslateRequestEncoder INSTANCE = new TranslateRequestEncoder();

    private static final FieldDescriptor SOURCE_LANGUAGE_DESCRIPTOR;
    private static final FieldDescriptor TARGET_LANGUAGE_DESCRIPTOR;

    static {
        // Each descriptor pairs a field name with a property carrying its tag: 1 for
        // sourceLanguage and 2 for targetLanguage.
        FieldDescriptor.Builder sourceLanguageBuilder = FieldDescriptor.builder("sourceLanguage");
        FieldDescriptorBuilder sourceLanguageTag = new FieldDescriptorBuilder();
        sourceLanguageTag.tag(1);
        SOURCE_LANGUAGE_DESCRIPTOR = sourceLanguageBuilder.withProperty(sourceLanguageTag.build()).build();
        FieldDescriptor.Builder targetLanguageBuilder = FieldDescriptor.builder("targetLanguage");
        FieldDescriptorBuilder targetLanguageTag = new FieldDescriptorBuilder();
        targetLanguageTag.tag(2);
        TARGET_LANGUAGE_DESCRIPTOR = targetLanguageBuilder.withProperty(targetLanguageTag.build()).build();
    }

    private TranslateRequestEncoder() {
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext)
            throws IOException {
        // Both casts run before the throw, so arguments of the wrong type fail with
        // ClassCastException instead.
        TranslateRequest translateRequest = (TranslateRequest) obj;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) objectEncoderContext;
        // Encoding is not supported; always fails with a NullPointerException.
        throw null;
    }
}
