// Stand-in for ShareSDK's entry class (Mob's own repository, not on Maven Central).
// Only the member the app calls: the share target of a name (Wechat.NAME, SinaWeibo.NAME).
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    public static Platform getPlatform(final String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
    }
}
