/*
 * Spreads callers over a few background HandlerThreads by handing out their Loopers. A caller
 * takes an id from nextTaskId and passes it to getLooper2, which maps the id onto a slot and
 * starts that slot's thread on first use. The main looper is returned as a fallback.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 解码线程池
 **/
public class FrameDecoderPool {

    /**
     * Static and shared, so setThreadCount changes the slot mapping for every later getLooper2
     * call.
     */
    private static int threadCount = 4;
    private FrameDecoderPool(){

    }
    public static FrameDecoderPool getInstance(){
        return InstanceHolder.instance;
    }
    /**
     * The JVM creates the instance once, on first access to this holder, without explicit locking.
     */
    static class InstanceHolder{
        static final FrameDecoderPool instance = new FrameDecoderPool();
    }

    private ArrayList<HandlerThread> threads =new ArrayList<>();
    private AtomicInteger nextIndex =new AtomicInteger(0);

    /**
     * getAndIncrement gives each concurrent caller a distinct id.
     */
    public int nextTaskId(){
        return  nextIndex.getAndIncrement();
    }

    /**
     * Synchronized so the size check and the add below happen as one step.
     */
    public synchronized Looper getLooper2(int taskId){
        // With four threads, task id 9 maps to slot 1.
        int realTaskId =  taskId % threadCount;
        if(realTaskId >= threads.size()){
            HandlerThread thread = new HandlerThread("FrameDecoderExecutor-"+realTaskId);
            thread.start();
            threads.add(thread);
            Looper looper = thread.getLooper();
            // getLooper waits until the started thread has created its looper and returns null
            // only if the thread is no longer alive.
            return looper != null ? looper : Looper.getMainLooper();
        }else{
            if(threads.get(realTaskId)!=null){
                Looper looper =  threads.get(realTaskId).getLooper();
                return looper != null ? looper : Looper.getMainLooper();
            }else{
                return Looper.getMainLooper();
            }
        }
    }


    public  void setThreadCount(int nativeProgressUpdateIntervalMs) {
        threadCount = nativeProgressUpdateIntervalMs;
    }

}
