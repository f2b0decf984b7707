/*
 * Holds one shared ObjectEncoder for InferenceEvent values. Its three field descriptors,
 * logEventKey, eventCount and inferenceDurationStats, are built once in the static initializer and
 * numbered 1 to 3 in that order. The private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import java.io.IOException;

final class InferenceEventEncoder implements ObjectEncoder {

    static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
    private static final FieldDescriptor logEventKeyDescriptor;
    private static final FieldDescriptor eventCountDescriptor;
    private static final FieldDescriptor inferenceDurationStatsDescriptor;


    private InferenceEventEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        InferenceEvent event = (InferenceEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        // Each descriptor pairs a field name with a property from a fresh FieldDescriptorBuilder
        // whose tag sets the field's number. Here logEventKey gets 1.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        FieldDescriptorBuilder fieldDescriptorBuilder = new FieldDescriptorBuilder();
        fieldDescriptorBuilder.tag(1);
        logEventKeyDescriptor = logEventKeyBuilder.withProperty(fieldDescriptorBuilder.build()).build();

        // eventCount gets tag 2, the same way.
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        FieldDescriptorBuilder fieldDescriptorBuilder2 = new FieldDescriptorBuilder();
        fieldDescriptorBuilder2.tag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(fieldDescriptorBuilder2.build()).build();

        // inferenceDurationStats gets tag 3. The tags must stay distinct across the three fields.
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        FieldDescriptorBuilder fieldDescriptorBuilder3 = new FieldDescriptorBuilder();
        fieldDescriptorBuilder3.tag(3);
        inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.withProperty(fieldDescriptorBuilder3.build()).build();
    }
}
