// Stand-in for ShareSDK's OnekeyShare share sheet (not on Maven Central).
// Only the members the app calls. There is no share service here: show() fills the WeChat web-page
// card through the app's callback and offers its title and link to Android's share sheet.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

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

    /** Android's share sheet, with the card's title and link (its text where it has no link). */
    public void show(Context context) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(new Wechat(), params);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                .putExtra(Intent.EXTRA_TEXT, params.getUrl() != null ? params.getUrl() : params.getText());
        Intent sheet = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            sheet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(sheet);
    }
}
