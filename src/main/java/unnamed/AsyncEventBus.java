/*
 * Event bus whose constructors all pass the asynchronous dispatcher to EventBus, using the
 * identifier default and the default exception handler wherever the caller supplies none.
 */
package unnamed;

import java.util.concurrent.Executor;

@EventWrapper
public class AsyncEventBus extends EventBus {
   public AsyncEventBus(String identifier, Executor executor) {
      super(identifier, executor, EventDispatcher.asyncDispatcher(), EventBus.DefaultExceptionHandler.INSTANCE);
   }

   public AsyncEventBus(Executor executor, SubscriberExceptionHandler subscriberExceptionHandler) {
      super("default", executor, EventDispatcher.asyncDispatcher(), subscriberExceptionHandler);
   }

   public AsyncEventBus(Executor executor) {
      super("default", executor, EventDispatcher.asyncDispatcher(), EventBus.DefaultExceptionHandler.INSTANCE);
   }
}
