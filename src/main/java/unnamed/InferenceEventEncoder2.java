/*
 * Provides a singleton DataEncoder for InferenceLogEvent. The field descriptors for logEventKey,
 * eventCount and inferenceDurationStats are built once in the static initializer.
 */
package unnamed;

import java.io.IOException;

final class InferenceEventEncoder2 implements DataEncoder {
    static final InferenceEventEncoder2 INSTANCE = new InferenceEventEncoder2();
    private static final FieldDescriptor logEventKeyDescriptor;
    private static final FieldDescriptor eventCountDescriptor;
    private static final FieldDescriptor inferenceDurationStatsDescriptor;

    private InferenceEventEncoder2() {}

    static {
        // Each descriptor pairs its field name with a tag set through FieldDescriptorBuilder:
        // logEventKey gets 1, eventCount 2 and inferenceDurationStats 3.
        FieldDescriptor.b fieldBuilder = FieldDescriptor.a("logEventKey");
		FieldDescriptorBuilder tagBuilder = new FieldDescriptorBuilder();
		tagBuilder.tag(1);
        logEventKeyDescriptor = fieldBuilder.b(tagBuilder.build()).a();
        fieldBuilder = FieldDescriptor.a("eventCount");
        tagBuilder = new FieldDescriptorBuilder();
        tagBuilder.tag(2);
        eventCountDescriptor = fieldBuilder.b(tagBuilder.build()).a();
        fieldBuilder = FieldDescriptor.a("inferenceDurationStats");
        tagBuilder = new FieldDescriptorBuilder();
        tagBuilder.tag(3);
        inferenceDurationStatsDescriptor = fieldBuilder.b(tagBuilder.build()).a();
    }

    /**
     * Casts value to InferenceLogEvent and context to DataEncoderContext, so arguments of any
     * other type raise ClassCastException.
     */
    @Override public final void a(Object value, Object context) throws IOException{
        InferenceLogEvent event = (InferenceLogEvent)value;
		DataEncoderContext ctx = (DataEncoderContext)context;
		throw null;
	}
}
