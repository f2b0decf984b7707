// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// Body fields of the notification-guide request: optional time, SDK version, dialog allowed.
package com.vivo.push.d;

final class g {
    final long time;
    final int sdkVersion;
    final boolean dialogAllowed;

    g(int sdkVersion, boolean dialogAllowed) {
        this(0L, sdkVersion, dialogAllowed);
    }

    g(long time, int sdkVersion, boolean dialogAllowed) {
        this.time = time;
        this.sdkVersion = sdkVersion;
        this.dialogAllowed = dialogAllowed;
    }
}
