/*
 * Pairs a way to open an input stream with a path string naming its source.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamSource3 {
    /** 打开输入流 */
    InputStream open() throws IOException;

    /** 来源路径 */
    String getPath();
}
