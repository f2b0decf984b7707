/*
 * Global registry that collects callbacks through execute and calls onFinish on each of them in
 * registration order when notifyFinish runs.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FinishCallbackRegistry extends Launcher {
    /**
     * The list is static, so all instances share it. Copy-on-write lets notifyFinish iterate while
     * callbacks are being added. Null is skipped, duplicates are kept, and nothing is ever
     * removed.
     */
    private static final List<Launcher.Callback2> callbacks = new CopyOnWriteArrayList<>();

    @Override // unnamed.Launcher
    public void execute(Launcher.Callback2 callback) {
        if(callback!=null){
            callbacks.add(callback);
        }
    }

    public static void notifyFinish() {
        for(Launcher.Callback2 callback:callbacks){
            // An exception from one callback stops the remaining ones from running.
            callback.onFinish();
        }
    }
}
