/*
 * Encodes a byte array into new bytes, possibly failing with EncoderException.
 */
package unnamed;

import org.apache.commons.codec.EncoderException;

public interface BinaryEncoder extends Encoder {
   byte[] encode(byte[] source) throws EncoderException;
}
