package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * HTTP client abstraction.
 */
public interface HttpConnection {
    int DEFAULT_FLAGS = 0;


    /**
     * Execute the request.
     *
     * @return response from the server.
     */
    HttpResponse2 execute() throws IOException;

    /**
     * Response of an executed request.
     */
    interface HttpResponse2 {
        /**
         * Declared to throw IOException, so reading the status code can fail like any other
         * network read.
         */
        int getResponseCode() throws IOException;

        /** Returns the value of the field corresponding to the {@code header}, or {@code null}. */
        @Nullable String getHeader(String header);

        /** Returns the map of the response-header fields and values. */
        @Nullable Map<String, List<String>> getHeaders();

        /** Returns an {@link InputStream} for reading the response body. */
        InputStream getInputStream() throws IOException;

        String getStatusMessage();
    }

    void addHeader(String field, String newValue);


    /**
     * Checks an HTTP method name such as GET or POST; it may throw ProtocolException instead of
     * only returning false.
     */
    boolean isMethodSupported(@NonNull String method) throws ProtocolException;

    Map<String, List<String>> getHeaders();

    String getHeader(String name);


    /**
     * Clean up any resources associated with this connection.
     */
    void release();

    /**
     * Each call creates a separate connection for one URL, and creating it can itself fail with
     * IOException.
     */
    interface ConnectionFactory {
        /**
         * Create a new connection for the supplied {@code url}.
         */
        HttpConnection create(String url) throws IOException;
    }
}
