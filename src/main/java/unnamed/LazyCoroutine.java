/*
 * Coroutine whose block is prepared at construction but not run. The continuation is created
 * unintercepted, with this instance as both receiver and completion, and onStart launches it
 * cancellably.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

final class LazyCoroutine<T> extends AbstractCoroutine<T> {
   @NonNull
   private final Continuation2<Unit> continuation;

   public LazyCoroutine(@NonNull CoroutineContext parentContext, @NonNull Function2<? super CoroutineContextProvider, ? super Continuation2<? super T>, ? extends Object> block) {
      super(parentContext, false);
      this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
   }

   @Override
   protected void onStart() {
      CoroutineStartKt.startCoroutineCancellable(this.continuation, this);
   }
}
