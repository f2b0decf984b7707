/*
 * Stateless singleton ErrorCallback that forwards every reported exception to
 * ErrorDispatcher.dispatch; getInstance returns the one shared instance.
 */
package unnamed;

final class ThrowingErrorHandler implements ErrorCallback {
    private static final ThrowingErrorHandler INSTANCE = new ThrowingErrorHandler();

    private ThrowingErrorHandler() {
    }

    public static ErrorCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onError(Exception exception) {
        ErrorDispatcher.dispatch(exception);
    }
}
