/*
 * Shared encoder for InferenceEvent values. It declares three field descriptors named logEventKey,
 * eventCount and inferenceDurationStats, tagged 1, 2 and 3, which are built once when the class
 * loads.
 */
package unnamed;

import java.io.IOException;

final class InferenceEventEncoder3 implements DataEncoder {
  /**
   * The private constructor leaves this as the only instance.
   */
  static final InferenceEventEncoder3 INSTANCE = new InferenceEventEncoder3();
  private static final FieldDescriptor logEventKeyDescriptor;
  private static final FieldDescriptor eventCountDescriptor;
  private static final FieldDescriptor inferenceDurationStatsDescriptor;

  private InferenceEventEncoder3() {}

  /**
   * Casting source and destination means that arguments of any other type fail with
   * ClassCastException.
   */
  @Override
  public final void encode(Object source, Object destination) throws IOException {
    InferenceEvent event = (InferenceEvent) source;
    DataEncoderContext context = (DataEncoderContext) destination;
    throw null;
  }

  
  static {
    // Each descriptor pairs a field name with an annotation that carries its tag number, and the
    // tags follow the field order from 1 to 3.
    FieldDescriptor.Builder keyBuilder = FieldDescriptor.builder("logEventKey");
    FieldDescriptorBuilder keyAnnotation = new FieldDescriptorBuilder();
    keyAnnotation.tag(1);
    logEventKeyDescriptor = keyBuilder.withAnnotation(keyAnnotation.build()).build();

    FieldDescriptor.Builder countBuilder = FieldDescriptor.builder("eventCount");
    FieldDescriptorBuilder countAnnotation = new FieldDescriptorBuilder();
    countAnnotation.tag(2);
    eventCountDescriptor = countBuilder.withAnnotation(countAnnotation.build()).build();

    FieldDescriptor.Builder durationBuilder = FieldDescriptor.builder("inferenceDurationStats");
    FieldDescriptorBuilder durationAnnotation = new FieldDescriptorBuilder();
    durationAnnotation.tag(3);
    inferenceDurationStatsDescriptor = durationBuilder.withAnnotation(durationAnnotation.build()).build();
  }
}
