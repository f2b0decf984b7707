package unnamed;

import java.util.Base64;

/**
 * **使用 Java8 中 Base64 工具类的 Base64 编解码实现。**
 *
 * <p>默认使用 {@link Base64#getEncoder()} 和 {@link Base64#getMimeDecoder()} 提供的编解码器</p>
 *
 */
public class Base64Codec implements StringCodec {
	/**
	 * The default MIME decoder skips line breaks and other characters outside the Base64 alphabet.
	 * The basic encoder writes a single line without breaks.
	 */
	private final Base64.Encoder encoder;
	private final Base64.Decoder decoder;

	/**
	 * 默认使用 {@link Base64#getEncoder()} 和 {@link Base64#getMimeDecoder()} 提供的编解码器
	 */
	public Base64Codec() {
		this(Base64.getEncoder(), Base64.getMimeDecoder());
	}

	/**
	 * 自定义一对编解码器
	 *
	 * @param encoder Base64 编码器
	 * @param decoder Base64 解码器
	 */
	public Base64Codec(Base64.Encoder encoder, Base64.Decoder decoder) {
		this.encoder = encoder;
		this.decoder = decoder;
	}

	@Override
	public byte[] decode(String encoded) {
		return this.decoder.decode(encoded);
	}

	@Override
	public String encode(byte[] source) {
		return this.encoder.encodeToString(source);
	}
}
