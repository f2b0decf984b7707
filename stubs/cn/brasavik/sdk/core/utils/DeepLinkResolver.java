// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.utils;

import android.content.Context;
import android.content.Intent;

public class DeepLinkResolver {
    // The deep link as an intent for a new task, or null when it does not parse.
    public static Intent resolve(String dp, Context context) {
        try {
            Intent intent = Intent.parseUri(dp, 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (Exception e) {
            return null;
        }
    }
}
