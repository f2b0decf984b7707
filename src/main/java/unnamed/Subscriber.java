/*
 * Binds one listener object and one of its methods to a MessageBus. dispatchAsync hands the event
 * to the executor read from the bus at construction, which runs invokeSafely and then the
 * reflective call. Exceptions the method throws go to the bus's handleSubscriberException with an
 * EventSubscriberBinding, while Errors and reflection failures propagate. create picks the
 * synchronized subclass unless the method carries ConcurrentSafe. Two subscribers are equal when
 * they share the same target instance and method.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

@EventWrapper
class Subscriber {
   @WeakField
   private MessageBus bus;
   @TestVisible
   final Object target;
   private final Method method;
   private final Executor executor;

   private EventSubscriberBinding createContext(Object event) {
      return new EventSubscriberBinding(this.bus, event, this.target, this.method);
   }

   // Methods carrying the annotation are invoked without synchronization.
   static Subscriber create(MessageBus bus, Object listener, Method method) {
      return hasSubscribeAnnotation(method) ? new Subscriber(bus, listener, method) : new Subscriber.SynchronizedSubscriber(bus, listener, method);
   }

   private Subscriber(MessageBus bus, Object target, Method method) {
      this.bus = bus;
      this.target = com.google.common.base.y.E(target);
      this.method = method;
      // Lets non-public listener methods be invoked; without it, invoke would throw
      // IllegalAccessException.
      method.setAccessible(true);
      this.executor = bus.getExecutor();
   }

   private static boolean hasSubscribeAnnotation(Method method) {
      return method.getAnnotation(ConcurrentSafe.class) != null;
   }

   private void invokeSafely(Object event) {
      try {
         this.invokeSubscriberMethod(event);
      } catch (InvocationTargetException e) {
         // getCause unwraps the reflective wrapper, so the bus receives the exception the listener
         // method itself threw.
         this.bus.handleSubscriberException(e.getCause(), this.createContext(event));
      }

   }

   final void dispatchAsync(Object event) {
      this.executor.execute(() -> invokeSafely(event));
   }

   @TestVisible
   void invokeSubscriberMethod(Object event) throws InvocationTargetException {
      try {
         this.method.invoke(this.target, com.google.common.base.y.E(event));
      } catch (IllegalArgumentException e) {
         // Rejected arguments and lost access become Errors, so they skip the bus handler and
         // escape the executor task.
         throw new Error("Method rejected target/argument: " + event, e);
      } catch (IllegalAccessException e) {
         throw new Error("Method became inaccessible: " + event, e);
      } catch (InvocationTargetException e) {
         // An Error thrown by the listener is rethrown unwrapped instead of being reported to the
         // bus.
         if (e.getCause() instanceof Error) {
            throw (Error)e.getCause();
         } else {
            throw e;
         }
      }
   }

   @Override
   public final boolean equals(@MaybeNullableAnnotation Object obj) {
      if (obj instanceof Subscriber) {
         Subscriber that = (Subscriber)obj;
         return this.target == that.target && this.method.equals(that.method);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Uses the target's identity hash to stay consistent with equals, which compares targets
      // with ==.
      return (31 + this.method.hashCode()) * 31 + System.identityHashCode(this.target);
   }

   @TestVisible
   static final class SynchronizedSubscriber extends Subscriber {
      @Override
      void invokeSubscriberMethod(Object event) throws InvocationTargetException {
         // Locks on this subscriber, so its listener method handles one event at a time even on a
         // multi-threaded executor; other subscribers are not blocked.
         synchronized (this) {
            super.invokeSubscriberMethod(event);
         }
      }

      private SynchronizedSubscriber(MessageBus bus, Object target, Method method) {
         super(bus, target, method);
      }
   }
}
