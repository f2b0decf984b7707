/*
 * Implements CompletableDeferred on top of JobSupport. The job starts active, complete and
 * completeExceptionally finish it through makeCompleting, and await, getCompleted and onAwait cast
 * the stored result back to T. The file-wide suppression lets it use internal coroutine members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.selects.SelectClause1

private class CompletableDeferredImpl<T>(
    parent: Job?,
) : JobSupport(active = true),
    CompletableDeferred<T> {
    init {
        initParentJob(parent)
    }

    /**
     * Returning true lets cancellation move the job straight to completion, because no body runs
     * that could finish it.
     */
    override val onCancelComplete get() = true

    @Suppress("UNCHECKED_CAST")
    override val onAwait: SelectClause1<T> get() = onAwaitInternal as SelectClause1<T>

    override fun complete(value: T) = makeCompleting(value)

    override fun completeExceptionally(exception: Throwable) =
        makeCompleting(CompletedExceptionally(exception))

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T

    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = getCompletedInternal() as T
}
