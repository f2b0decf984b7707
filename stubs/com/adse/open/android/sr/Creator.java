package com.adse.open.android.sr;

import android.content.Context;

/**
 * Stand-in for the ADSE vendor SDK's SR entry point (not served): init has no SDK to start,
 * createSR gives the engine stand-in.
 */
public final class Creator {
    private Creator() {
    }

    public static void init(Context context) {
    }

    /** A new SR engine (stand-in: one that cannot prepare; see SR). */
    public static SR createSR() {
        return new SR();
    }
}
