// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// g.a(): the SDK's worker executor.
package com.vivo.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class g {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static ExecutorService a() {
        return EXECUTOR;
    }
}
