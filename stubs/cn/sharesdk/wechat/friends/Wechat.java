// Stand-in for ShareSDK's WeChat friends platform (Mob's own repository, not on Maven Central).
// Only the members the app calls: its name; sharing through it sends nothing (see Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
