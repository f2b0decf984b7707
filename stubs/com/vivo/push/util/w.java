// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// w.a(activity): whether the guide dialog may show over the activity (notifications switched off).
package com.vivo.push.util;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

public final class w {
    public static boolean a(Activity activity) {
        return !NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }
}
