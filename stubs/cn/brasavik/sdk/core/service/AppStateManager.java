// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// Keeps the listeners told when an activity pauses or resumes (the SDK feeds it from its lifecycle
// callbacks, which are not registered here).
package cn.brasavik.sdk.core.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppStateManager {
    public static volatile boolean isForeground;

    private static final List<ActivityStateListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addActivityStateListener(ActivityStateListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeActivityStateListener(ActivityStateListener listener) {
        LISTENERS.remove(listener);
    }
}
