/*
 * Contract for processing a connection's response together with its header map, and for giving an
 * optional cache key.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpRequestHandler { 
 void handle(HttpConnection connection, HttpConnection.HttpResponse2 response, Map<String, List<String>> headers) throws IOException; 
 @Nullable
 String getCacheKey(); 
}
