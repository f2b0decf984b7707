/*
 * Provides one shared TransitionResult whose transition always returns false, plus a factory that
 * hands out that same instance for any data source and first-resource flag. The unchecked casts
 * let one instance serve every R, since it keeps no R-typed state.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public class NoOpRequestListener<R> implements TransitionResult<R> {
   static final NoOpRequestListener<?> noOpListener = new NoOpRequestListener<>();
   private static final TransitionResultFactory<?> noOpFactory = new NoOpFactory<>();

   public static <R> TransitionResult<R> getListener() {
      return (TransitionResult<R>) noOpListener;
   }

   public static <R> TransitionResultFactory<R> getFactory() {
      return (TransitionResultFactory<R>) noOpFactory;
   }

   @Override
   public boolean transition(Object current, TransitionResult.Target target) {
      return false;
   }

   public static class NoOpFactory<R> implements TransitionResultFactory<R> {
      @Override
      public TransitionResult<R> build(DataSource dataSource, boolean isFirstResource) {
         return (TransitionResult<R>) NoOpRequestListener.noOpListener;
      }
   }
}
