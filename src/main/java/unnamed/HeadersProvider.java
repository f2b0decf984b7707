/*
 * Supplies a map of headers on demand. EMPTY answers with an immutable empty map; DEFAULT comes
 * from a fresh HeadersBuilders.Builder with nothing added before build.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface HeadersProvider {

    @Deprecated
    public static final HeadersProvider EMPTY = new HeadersProvider() {
        @Override
        public final Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };
    public static final HeadersProvider DEFAULT = new HeadersBuilders.Builder().build();

    Map<String, String> getHeaders();
}
