/*
 * Process-wide pool of HandlerThread loopers for frame decoding, reached through
 * Companion.getInstance. Callers take a growing ticket from nextIndex and pass it to getLooper.
 * getLooper wraps the ticket modulo the pool size and starts a thread when none exists yet for
 * that slot. Where a thread yields no looper, the main looper is returned instead. The pool size
 * is a static value shared by all instances and defaults to 4.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class FrameDecoderLooperPool {
    @NeverNull
    public static final Companion Companion;
    private static int poolSize;
    @NeverNull
    private final ArrayList<HandlerThread> threads;
    @NeverNull
    private final AtomicInteger counter;

    private FrameDecoderLooperPool() {
        this.threads = new ArrayList<HandlerThread>();
        this.counter = new AtomicInteger(0);
    }

    public final int nextIndex() {
        // Atomic, so concurrent callers each get a distinct ticket and work spreads across the
        // slots.
        return counter.getAndIncrement();
    }

    /**
     * Synchronized on the pool, so the size check and the append of a new thread happen as one
     * step for concurrent callers.
     */
    @NeverNull
    public final synchronized Looper getLooper(int index) {
        // Brings the ticket into range; with the default size 4, ticket 9 maps to index 1.
        index = index % poolSize;
        Looper looper;
        // When the list has no entry at this index, a new thread named after the index is started
        // and added to the end of the list.
        if (index >= threads.size()) {
            HandlerThread thread = new HandlerThread(Intrinsics.C("FrameDecoderExecutor-", index));
            thread.start();
            threads.add(thread);
            // HandlerThread.getLooper waits until the started thread has prepared its looper, and
            // it returns null if the thread is no longer alive, hence the main-looper fallback.
            looper = thread.getLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }

            Intrinsics.o(looper, "{\n            val handlerThread = HandlerThread(\"FrameDecoderExecutor-$idx\")\n            handlerThread.start()\n            mHandlerThreadGroup.add(handlerThread)\n            val looper = handlerThread.looper\n            looper ?: Looper.getMainLooper()\n        }");
        } else {
            if (threads.get(index) != null) {
                Object entry = threads.get(index);
                Intrinsics.m(entry);
                looper = ((HandlerThread) entry).getLooper();
                if (looper == null) {
                    looper = Looper.getMainLooper();
                }
            } else {
                looper = Looper.getMainLooper();
            }

            Intrinsics.o(looper, "{\n            if (mHandlerThreadGroup[idx] != null) {\n                val looper = mHandlerThreadGroup[idx]!!.looper\n                looper ?: Looper.getMainLooper()\n            } else {\n                Looper.getMainLooper()\n            }\n        }");
        }

        return looper;
    }

    public final void setPoolSize(int size) {
        // Writes the shared static, so it affects every instance and only later getLooper calls;
        // threads already started stay in the list, and a size of zero makes the modulo in
        // getLooper throw.
        poolSize = size;
    }

    public FrameDecoderLooperPool(DefaultConstructorMarker marker) {
        this();
    }

    static {
        Companion = new Companion(null);
        poolSize = 4;
    }


    public static final class Companion {
        private Companion() {
        }

        @NeverNull
        public final FrameDecoderLooperPool getInstance() {
            return SingletonHolder.INSTANCE.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class SingletonHolder {
        @NeverNull
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        @NeverNull
        private static final FrameDecoderLooperPool instance = new FrameDecoderLooperPool(null);

        private SingletonHolder() {
        }

        @NeverNull
        public final FrameDecoderLooperPool getInstance() {
            return instance;
        }
    }





}
