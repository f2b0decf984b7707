package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A BufferedReader whose readLine only ends a line at "\r\n" and leaves that
 * terminator out; a lone CR or LF stays part of the line.
 */
public final class LineTerminatorReader extends BufferedReader {
    private final static char LF = '\n';
    private final static char CR = '\r';

    public LineTerminatorReader(Reader in) {
        super(in);
    }

    @Override
    public String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        synchronized (lock) {
            // pc holds the previous char, so a CR only ends a line when LF follows it directly.
            int c, pc = 0;
            while ((c = read()) != -1) {
                if (pc == CR && c == LF) {
                    // The CR was already appended, so it is cut off here.
                    return sb.substring(0, sb.length() - 1);
                }
                pc = c;
                sb.append((char) c);
            }
        }

        final String ret = sb.toString();
        // At end of stream the unterminated rest is returned, and null only when nothing was read.
        // An empty "\r\n" line gives "".
        return ret.length() > 0 ? ret : null;
    }
}
