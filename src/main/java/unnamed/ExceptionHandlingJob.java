package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

class ExceptionHandlingJob extends kotlinx.coroutines.a<Unit> {

    /**
     * Creates a job that always attaches to the parent job from the given context.
     */
    public ExceptionHandlingJob(@NonNull CoroutineContext parentContext, boolean initParentJob) {
        super(parentContext, true, initParentJob);
    }


    @Override
    protected boolean K0(@NonNull Throwable exception) {
        // Every exception is passed to ExceptionReporter with this job's context, and true is
        // always returned.
        ExceptionReporter.handleException(getContext(), exception);
        return true;
    }
}
