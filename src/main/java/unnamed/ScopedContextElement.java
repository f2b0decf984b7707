package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

@DelicateApi
@ExperimentalApi
public interface ScopedContextElement<S> extends ContextElement<S> {
   @NonNull2
   ScopedContextElement<S> snapshot();

   @NonNull2
   CoroutineContext minusKey(@NonNull2 CoroutineContext.Element element);

   /**
    * Each method forwards to ContextElement.DefaultImpls, so implementers get the same get,
    * minusKey, fold and plus behaviour.
    */
   public static final class DefaultImpls {
      @Nullable3
      public static <S, E extends CoroutineContext.Element> E get(@NonNull2 ScopedContextElement<S> element, @NonNull2 CoroutineContext.Key<E> key) {
         return ContextElement.DefaultImpls.get(element, key);
      }

      @NonNull2
      public static <S> CoroutineContext minusKey(@NonNull2 ScopedContextElement<S> element, @NonNull2 CoroutineContext.Key<?> key) {
         return ContextElement.DefaultImpls.minusKey(element, key);
      }

      public static <S, R> R fold(@NonNull2 ScopedContextElement<S> element, R initial, @NonNull2 Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
         return ContextElement.DefaultImpls.fold(element, initial, operation);
      }

      @NonNull2
      public static <S> CoroutineContext plus(@NonNull2 ScopedContextElement<S> element, @NonNull2 CoroutineContext context) {
         return ContextElement.DefaultImpls.plus(element, context);
      }
   }
}
