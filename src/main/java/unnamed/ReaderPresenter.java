package unnamed;

/**
 * Presenter of the old log-in / register pages (PersonalLogActivity and its two tabs). The pages
 * do no work through it, so it has no model and nothing to start.
 */
public class ReaderPresenter extends ReaderContract.RequestResponseHandler {

    public static ReaderPresenter newInstance() {
        return new ReaderPresenter();
    }

    @Override
    public ReaderContract.Request2 getModel() {
        return null;
    }

    @Override
    public void onStart() {
    }
}
