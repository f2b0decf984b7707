package unnamed;

/**
 * Groups the request and response types with the presenter typed over them.
 */
public interface ReaderContract {
    interface Request2 extends RequestBase {
    }

    interface Response2 extends ResponseBase {
    }

    public static abstract class RequestResponseHandler extends BasePresenter<Request2, Response2> {
    }
}
