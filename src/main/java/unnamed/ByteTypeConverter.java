/*
 * Converts text to a Byte and says which classes it handles. parse reads decimal, hex or octal
 * through Integer.decode and accepts -128..255, where the byte cast turns 200 into -56.
 * isSupported matches primitive byte or the Byte class.
 */
package unnamed;

public class ByteTypeConverter extends AbstractConverter {
	static Class byteClass;
	@Override
	public Object parse(final String s) {
		//使用Integer来解析输入值
		final int i;
		//读取整数值
		i = Integer.decode(s).intValue();
		//验证输入值范围。
		if (i>255 || i<-128) {
			throw new NumberFormatException("For input string: \"" + s + '"');
		}
		//得到字节值。
		return new Byte((byte)i);
	}
	@Override
	public boolean isSupported(final Class c) {
		if (c == Byte.TYPE) {
			return true;
		}
		// The Byte class is looked up once and kept in the static field for later calls.
		Class _class = byteClass;
		if (_class == null
										) {
							try {
					_class = Class.forName("java.lang.Byte");
				}
				catch( ClassNotFoundException cnfe ) {
					final NoClassDefFoundError theError = new NoClassDefFoundError();
					theError.initCause(cnfe);
					throw theError;
				}
						byteClass = _class;
		}
		return c == _class;
	}
}
