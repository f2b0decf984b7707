/*
 * Callback that receives an exception thrown by a subscriber together with its
 * EventSubscriberBinding context.
 */
package unnamed;

@EventWrapper
public interface SubscriberExceptionHandler {
   void handleException(Throwable exception, EventSubscriberBinding context);
}
