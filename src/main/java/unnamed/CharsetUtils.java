package unnamed;

import java.nio.charset.Charset;

/**
 * <p><code>CharsetUtils</code> contains utility methods related to {@link Charset} objects.</p>
 */
public class CharsetUtils {

    /**
     * Returns the <tt>Charset</tt> for the given name or the default
     * <tt>Charset</tt> if the name is <tt>null</tt>.
     */
    public static Charset charsetOrDefault(String charset) {
        // A null name gives the JVM default. An unknown or illegal name throws from
        // Charset.forName.
        return charset == null ? Charset.defaultCharset() : Charset.forName(charset);
    }

    /**
     * Returns the <tt>Charset</tt> for the given name or the <tt>Charset</tt>
     * named by <code>fallback</code> if the name is <tt>null</tt>.
     */
    public static Charset charsetOrFallback(String charset, String fallback) {
        // Only null falls back. An unknown or illegal name throws instead of using fallback.
        return charset == null ? Charset.forName(fallback) : Charset.forName(charset);
    }
}
