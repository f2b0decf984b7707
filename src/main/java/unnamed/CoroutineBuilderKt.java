/*
 * Returns the given block unchanged, only cast to a function from a continuation to Object, with
 * no wrapping or checks.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CoroutineBuilderKt {
  @g99(version = "1.2")
  @go4
  private static final <R> Function1<Continuation2<? super R>, Object> toContinuationBlock(Function1<? super Continuation2<? super R>, ? extends Object> block) {

    return (Function1<Continuation2<? super R>, Object>) block;
  }
}
