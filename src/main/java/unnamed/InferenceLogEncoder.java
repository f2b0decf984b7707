/*
 * A single encoder instance with three field descriptors that are built once during class
 * initialisation. The descriptors are named inferenceCommonLogEvent, options and imageInfo and
 * carry protobuf tags 1, 2 and 3. encode casts its two arguments to InferenceLogEvent and
 * DataEncoderContext.
 */
package unnamed;

import java.io.IOException;

final class InferenceLogEncoder implements DataEncoder {

    static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();
    private static final FieldDescriptor inferenceCommonLogEventDescriptor;
    private static final FieldDescriptor optionsDescriptor;
    private static final FieldDescriptor imageInfoDescriptor;

    static {
        // Each descriptor pairs a field name with a tag property made by its own
        // ProtobufTagBuilder; the builders are not reused across fields.
        FieldDescriptor.Builder eventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtobufTagBuilder eventTag = new ProtobufTagBuilder();
        eventTag.tag(1);
        inferenceCommonLogEventDescriptor = eventBuilder.withProperty(eventTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        ProtobufTagBuilder optionsTag = new ProtobufTagBuilder();
        optionsTag.tag(2);
        optionsDescriptor = optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        ProtobufTagBuilder imageInfoTag = new ProtobufTagBuilder();
        imageInfoTag.tag(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }

    private InferenceLogEncoder() {
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // An argument of any other type fails here with ClassCastException.
        final InferenceLogEvent inferenceLog = (InferenceLogEvent) obj;
        final DataEncoderContext ctx = (DataEncoderContext) objectEncoderContext;
        throw null;
    }
}
