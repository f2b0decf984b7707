/*
 * Coroutine context element type that extends ContextElement with snapshot and with a minusKey
 * taking an element rather than a key. DefaultImpls gives Java implementers static bridges that
 * pass get, key-based minusKey, fold and plus straight to ContextElement's own defaults.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

@DelicateApi
@ExperimentalApi
public interface ScopedContextElement<S> extends ContextElement<S> {
   /**
    * Returns a non-null element of this same interface type.
    */
   @NonNull
   ScopedContextElement<S> snapshot();

   /**
    * This overload is keyed by an element instance; the key-based minusKey lives in DefaultImpls.
    */
   @NonNull
   CoroutineContext minusKey(@NonNull CoroutineContext.Element element);

   public static final class DefaultImpls {
      @Nullable
      public static <S, E extends CoroutineContext.Element> E get(@NonNull ScopedContextElement<S> element, @NonNull CoroutineContext.Key<E> key) {
         return ContextElement.DefaultImpls.get(element, key);
      }

      @NonNull
      public static <S> CoroutineContext minusKey(@NonNull ScopedContextElement<S> element, @NonNull CoroutineContext.Key<?> key) {
         return ContextElement.DefaultImpls.minusKey(element, key);
      }

      public static <S, R> R fold(@NonNull ScopedContextElement<S> element, R initial, @NonNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
         return ContextElement.DefaultImpls.fold(element, initial, operation);
      }

      @NonNull
      public static <S> CoroutineContext plus(@NonNull ScopedContextElement<S> element, @NonNull CoroutineContext context) {
         return ContextElement.DefaultImpls.plus(element, context);
      }
   }
}
