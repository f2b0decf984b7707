/*
 * Static helpers over coroutine internals: running a block, reading the current event loop's next
 * event time, creating an event loop bound to the calling thread, and querying CoroutineScheduler
 * worker threads.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public final class CoroutineUtilsKt {
   public static final void invokeAction(@r17 Function0<hba> block) {
      block.invoke();
   }

   @tr4
   public static final long getNextEventTime() {
      ns2 eventLoop = mv9.a.a();
      if (eventLoop != null) {
         return eventLoop.d0();
      } else {
         // With no current event loop, Long.MAX_VALUE is returned.
         return Long.MAX_VALUE;
      }
   }

   @r17
   public static final ns2 createThreadContext() {
      ns2 eventLoopImplBase = new qd0(Thread.currentThread());
      return eventLoopImplBase;
   }

   @n52
   @tr4
   @z38
   public static final boolean isSchedulerWorker(@r17 Thread thread) {
      // Any other thread type, including null, gives false.
      if (thread instanceof CoroutineScheduler.c) {
         return ((CoroutineScheduler.c)thread).p();
      }
      return false;
   }

   @n52
   @tr4
   @z38
   public static final long getWorkerElapsedTime() {
      Thread thread = Thread.currentThread();
      // Only scheduler worker threads are accepted; any other thread throws IllegalStateException
      // naming that thread.
      if (!(thread instanceof CoroutineScheduler.c)) {
         throw new IllegalStateException(("Expected CoroutineScheduler.Worker, but got " + thread).toString());
      } else {
         return ((CoroutineScheduler.c)thread).t();
      }
   }
}
