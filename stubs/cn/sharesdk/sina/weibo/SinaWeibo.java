// Stand-in for ShareSDK's Sina Weibo platform (Mob's own repository, not on Maven Central).
// Only the members the app calls: its name; sharing through it sends nothing (see Platform).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
