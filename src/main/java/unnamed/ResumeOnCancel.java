package unnamed;

import kotlinx.coroutines.g;

@InternalApi
public final class ResumeOnCancel extends CompletionNode {
    @NonNull2
    @ExposedField
    public final g<?> continuation;

    public ResumeOnCancel(@NonNull2 g<?> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void invoke(@Nullable3 Throwable cause) {
        g<?> cont = this.continuation;
        cont.V(cont.v(getJob()));
    }
}
