/*
 * Callback that receives a finished Task2 carrying its result type.
 */
package unnamed;

public interface CompletionHandler<TResult> {
    void onComplete(Task2<TResult> task);
}
