// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// v.a(): the push SDK version code; no vivo push service on this device, so 0.
package com.vivo.push.util;

public final class v {
    public static int a() {
        return 0;
    }
}
