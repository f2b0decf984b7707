// Stand-in for ShareSDK's OnekeyShare share sheet (not on Maven Central).
// Only the members the app calls. There is no share service here: show() opens nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    private ShareContentCustomizeCallback customizeCallback;
    private cn.sharesdk.framework.PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(cn.sharesdk.framework.PlatformActionListener callback) {
        this.callback = callback;
    }

    /** No share platform is available, so no sheet is shown. */
    public void show(Context context) {
    }
}
