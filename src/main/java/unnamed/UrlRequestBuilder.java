package unnamed;

/**
 * Describes a reachability probe for ConnectivityRx.fetch: the address to ask and how its answer
 * is turned into "connected" or not.
 */
public final class UrlRequestBuilder {

    private String url;
    private ResponseMapper mapper;

    private UrlRequestBuilder() {
    }

    public static UrlRequestBuilder newBuilder() {
        return new UrlRequestBuilder();
    }

    public UrlRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public UrlRequestBuilder map(ResponseMapper mapper) {
        this.mapper = mapper;
        return this;
    }

    public Request build() {
        return new Request(url, mapper != null ? mapper : new ResponseMapper());
    }

    /** A built probe. */
    public static final class Request {
        final String url;
        final ResponseMapper mapper;

        Request(String url, ResponseMapper mapper) {
            this.url = url;
            this.mapper = mapper;
        }
    }
}
