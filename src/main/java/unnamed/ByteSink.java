/*
 * Abstract destination that accepts a slice of a byte array given by offset and length.
 */
package unnamed;

import java.io.IOException;

public abstract class ByteSink {

    public abstract void write(byte[] bytes, int offset, int length) throws IOException;

}
