/*
 * Runs a suspending block inside a BlockingCoroutine bound to the calling thread and returns
 * whatever coroutine.F1() yields. runBlocking chooses the event loop from the context's
 * ContinuationInterceptor before it builds and starts the coroutine. runBlockingWithDefaults
 * replaces the context with EmptyCoroutineContext when bit 0 of its mask is set, then delegates to
 * BuildersKt.f.
 */
package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;

@SourceDebugExtension("SMAP\nBuilders.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Builders.kt\nkotlinx/coroutines/BuildersKt__BuildersKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,112:1\n1#2:113\n*E\n")
final class RunBlockingKt {

    public static Object runBlockingWithDefaults(CoroutineContext coroutineContext, Function2 function2, int i, Object newScope) throws InterruptedException {
        // Bit 0 of i marks an omitted context. With i = 1, any passed context is replaced by
        // EmptyCoroutineContext. newScope is not read.
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.f(coroutineContext, function2);
    }

    public static final <T> T runBlocking(@NotNull CoroutineContext context, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2) throws InterruptedException {
        Thread dispatcher = Thread.currentThread();
        ContinuationInterceptor interceptor = context.get(ContinuationInterceptor.Key);
        EventLoop context2 = null;
        EventLoop eventLoop;
        CoroutineContext combined;
        EventLoop loop;
        // With no interceptor in the context, the loop from ThreadLocalEventLoop.a.b() is added to
        // the context as its interceptor.
        if (interceptor == null) {
            eventLoop = ThreadLocalEventLoop.a.b();
            combined = context.plus(eventLoop);
        } else {
            // When an interceptor exists, the context is kept as is. The coroutine's loop is that
            // interceptor only if it is an EventLoop whose g0() is true; otherwise it is
            // ThreadLocalEventLoop.a.a().
            if (interceptor instanceof EventLoop) {
                loop = (EventLoop) interceptor;
            } else {
                loop = null;
            }
            if (loop != null) {
            if (loop.g0()) {
                context2 = loop;
            }
            if (context2 == null) {
                eventLoop = ThreadLocalEventLoop.a.a();
            } else {
                eventLoop = context2;
            }
            } else {
                eventLoop = ThreadLocalEventLoop.a.a();
            }
            combined = context;
        }
        BlockingCoroutine coroutine = new BlockingCoroutine(CoroutineContextKt.d(GlobalScope.a, combined), dispatcher, eventLoop);
        coroutine.E1(CoroutineStart.DEFAULT, coroutine, function2);
        return (T) coroutine.F1();
    }
}
