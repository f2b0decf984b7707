/*
 * Listener for a PendingResultHolder. It reports state 5, and when a delegate is created it calls
 * onResume on the holder's delegate, ignoring the result argument.
 */
package unnamed;

final class ResumeLifecycleListener implements PendingResultHolder.Listener {
    private final PendingResultHolder host;

    ResumeLifecycleListener(PendingResultHolder host) {
        this.host = host;
    }

    @Override
    public final int getState() {
        return 5;
    }

    @Override
    public final void onDelegateCreated(Result2 result) {
        this.host.delegate.onResume();
    }
}
