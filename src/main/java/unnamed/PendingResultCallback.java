/*
 * Stores an arriving result in the shared holder, passes it to every queued callback in order,
 * then empties the queue and hands the holder to access$7700 with null.
 */
package unnamed;

final class PendingResultCallback implements ResultCallback3 {
    PendingResultCallback(PendingResultHolder holder) {
        super();
        this.holder = holder;
    }

    private final PendingResultHolder holder;

    @Override
    public final void onResult(Result2 result) {
        holder.result = result;
        for (final PendingResultHolder.Callback callback : holder.callbacks) {
            callback.onResult(holder.result);
        }
        holder.callbacks.clear();
        PendingResultHolder.access$7700(
                holder,
                null);
    }
}
