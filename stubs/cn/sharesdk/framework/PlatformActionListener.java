// Stand-in for ShareSDK's PlatformActionListener (Mob's own repository, not on Maven Central).
// Only the members the app calls: the result callbacks of one share. Nothing calls them here.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
