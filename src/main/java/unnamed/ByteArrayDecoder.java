package unnamed;

import org.apache.commons.codec.DecoderException;

/**
 * Defines common decoding methods for byte array decoders.
 * <p>
 * A byte array decoder decodes a byte array into another sequence of byte array.
 * </p>
 */
public interface ByteArrayDecoder extends BaseDecoder {

    /**
     * Decodes a byte array and returns the results as a byte array.
     *
     * @param source
     *            A byte array which has been encoded with the appropriate decoder
     * @return a byte array that contains decodes bytes
     * @throws DecoderException
     *             A decoder exception is thrown if a Decoder encounters a failure condition during the decode process.
     */
    byte[] decode(byte[] source) throws DecoderException;
}
