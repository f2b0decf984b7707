/*
 * Holds the parts of a select clause definition and exposes them through the
 * SelectClauseDefinition getters. These parts are a parameter, a registration function, an
 * optional cancellation factory and a process function. The caller supplies all of them except the
 * process function, which comes from SelectKt.f() at construction. No logic runs here beyond
 * storing them.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.selects.SelectKt;

public final class SelectBuilderImpl2 implements SelectClauseDefinition {

   @NonNull
   private final Object param;
   @NonNull
   private final Function3<Object, ResultSource<?>, Object, Unit> registerFn;
   @Nullable
   private final Function3<ResultSource<?>, Object, Object, Function1<Throwable, Unit>> onCancellation;
   @NonNull
   private final Function3<Object, Object, Object, Object> processFn;

   public SelectBuilderImpl2(@NonNull Object param, @NonNull Function3<Object, ? super ResultSource<?>, Object, Unit> block,
         @Nullable Function3<? super ResultSource<?>, Object, Object, ? extends Function1<? super Throwable, Unit>> onCancellation) {
      this.param = param;
      // The casts only drop wildcards; generics are erased, so a mismatched function fails where
      // it is invoked, not here.
      this.registerFn = (Function3<Object, ResultSource<?>, Object, Unit>) (Function3) block;
      this.onCancellation = (Function3<ResultSource<?>, Object, Object, Function1<Throwable, Unit>>) (Function3) onCancellation;
      this.processFn = SelectKt.f();
   }

   // Default-argument bridge: bit 4 of the mask leaves onCancellation as null.
   public SelectBuilderImpl2(Object param, Function3 block, Function3 onCancellation, int mask, DefaultConstructorMarker marker) {
      // For example, mask 4 or 5 forces null, while mask 3 passes onCancellation through.
      this(param, block, (mask & 4) != 0 ? null : onCancellation);
   }

   @Override
   @Nullable
   public Function3<ResultSource<?>, Object, Object, Function1<Throwable, Unit>> getOnCancellation() {
      return this.onCancellation;
   }

   @Override
   @NonNull
   public Function3<Object, Object, Object, Object> getProcessFn() {
      return this.processFn;
   }

   @Override
   @NonNull
   public Function3<Object, ResultSource<?>, Object, Unit> getRegisterFn() {
      return this.registerFn;
   }

   @Override
   @NonNull
   public Object getParam() {
      return this.param;
   }
}
