package unnamed;

/**
 * A task continuation interface provides the continuation using the result of the task.
 *
 * @param <TResult> the result type of this task.
 * @param <TContinuationResult> the result type of continuation task.
 */
public interface TaskContinuation<TResult, TContinuationResult> {

    /**
     * Contains the behavior of a task continuation.
     *
     * @param result The result of the completed task.
     * @return Returns an task of specific result type.
     * @throws Exception If the continuation can't be completed.
     */
    br9<TContinuationResult> continueWith(TResult result) throws Exception;
}
