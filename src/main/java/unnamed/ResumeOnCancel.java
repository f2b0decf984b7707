/*
 * A completion node that, when invoked, ignores the cause and calls the stored continuation's V
 * with the result of its v applied to getJob().
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlinx.coroutines.g;

@InternalApi
public final class ResumeOnCancel extends CompletionNode {
    @NonNull
    @ExposedField
    public final g<?> continuation;

    public ResumeOnCancel(@NonNull g<?> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void invoke(@Nullable Throwable cause) {
        g<?> cont = this.continuation;
        cont.V(cont.v(getJob()));
    }
}
