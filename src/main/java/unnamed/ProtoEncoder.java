/*
 * Singleton encoder for ProtoEvent values. Its static block builds three field descriptors,
 * inferenceCommonLogEvent, options and imageInfo, carrying tag properties 1, 2 and 3 in that
 * order.
 */
package unnamed;

import java.io.IOException;

final class ProtoEncoder implements DataEncoder {
    /**
     * The single shared instance, since the private constructor prevents any others.
     */
    static final ProtoEncoder instance = new ProtoEncoder();
    private static final FieldDescriptor inferenceCommonLogEventDescriptor;
    private static final FieldDescriptor optionsDescriptor;
    private static final FieldDescriptor imageInfoDescriptor;

    static {
        // A fresh TagBuilder for each field keeps each descriptor's tag separate.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        TagBuilder tagBuilder = new TagBuilder();
        tagBuilder.setTag(1);
        inferenceCommonLogEventDescriptor = builder.withProperty(tagBuilder.build()).build();
        builder = FieldDescriptor.builder("options");
        tagBuilder = new TagBuilder();
        tagBuilder.setTag(2);
        optionsDescriptor = builder.withProperty(tagBuilder.build()).build();
        builder = FieldDescriptor.builder("imageInfo");
        tagBuilder = new TagBuilder();
        tagBuilder.setTag(3);
        imageInfoDescriptor = builder.withProperty(tagBuilder.build()).build();
    }

    private ProtoEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts require a ProtoEvent value and a DataEncoderContext, or a ClassCastException
        // is thrown.
        ProtoEvent protoEvent = (ProtoEvent) value;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) context;
        throw null;
    }
}
