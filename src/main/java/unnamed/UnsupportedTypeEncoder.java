/*
 * Fallback encoder, shared as one INSTANCE, that always fails: each encode call throws an
 * EncodingException naming the object's canonical class name.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

final class UnsupportedTypeEncoder implements DataEncoder {
   static final DataEncoder INSTANCE = new UnsupportedTypeEncoder();

   private UnsupportedTypeEncoder() {
   }

   @Override
   public final void encode(Object obj, Object dataEncoderContext) {
      DataEncoderContext obc = (DataEncoderContext)dataEncoderContext;
      int supportValue = EncoderSupport.defaultValue;
      String sc_name;
      // A null obj fails at getClass before the message is built.
      throw new EncodingException((sc_name = String.valueOf(obj.getClass().getCanonicalName())).length() != 0 ? "Couldn't find encoder for type ".concat(sc_name) : new String("Couldn't find encoder for type "));
   }
}
