// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// a_2.a().g().a(flag): whether the vivo push service supports a feature (none here);
// a_2.a().f().b(activity): whether the notification guide was already shown for the activity.
package com.vivo.push.restructure;

import android.app.Activity;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public Features g() {
        return new Features();
    }

    public GuideState f() {
        return new GuideState();
    }

    public static final class Features {
        public boolean a(int flag) {
            return false;
        }
    }

    public static final class GuideState {
        public boolean b(Activity activity) {
            return false;
        }
    }
}
