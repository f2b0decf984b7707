/*
 * Encoder for ImageInferenceEvent records, exposed as one shared instance behind a private
 * constructor. The static block builds four field descriptors, errorCode, isColdCall, imageInfo
 * and options, each carrying a proto tag property numbered 1 to 4 in that order. encode casts its
 * two arguments to the event and to the encoding context.
 */
package unnamed;

import java.io.IOException;

final class EventEncoder implements DataEncoder {
  static final EventEncoder INSTANCE = new EventEncoder();
  private static final FieldDescriptor ERROR_CODE_DESCRIPTOR;
  private static final FieldDescriptor IS_COLD_CALL_DESCRIPTOR;
  private static final FieldDescriptor IMAGE_INFO_DESCRIPTOR;
  private static final FieldDescriptor OPTIONS_DESCRIPTOR;

  static {
    // Every descriptor is built in three steps: name the field, set its number on a new
    // ProtoTagBuilder, then attach the built tag to the descriptor as a property.
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    ProtoTagBuilder errorCodeTag = new ProtoTagBuilder();
    errorCodeTag.setTag(1);
    ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
    ProtoTagBuilder isColdCallTag = new ProtoTagBuilder();
    isColdCallTag.setTag(2);
    IS_COLD_CALL_DESCRIPTOR = isColdCallBuilder.withProperty(isColdCallTag.build()).build();
    FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
    ProtoTagBuilder imageInfoTag = new ProtoTagBuilder();
    imageInfoTag.setTag(3);
    IMAGE_INFO_DESCRIPTOR = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
    ProtoTagBuilder optionsTag = new ProtoTagBuilder();
    optionsTag.setTag(4);
    OPTIONS_DESCRIPTOR = optionsBuilder.withProperty(optionsTag.build()).build();
  }

  private EventEncoder() {
  }

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    ImageInferenceEvent event = (ImageInferenceEvent) obj;
    DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
    throw null;
  }
}
