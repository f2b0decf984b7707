package com.adse.open.android.sr;

import android.content.Context;

/**
 * Stand-in for the ADSE vendor SDK's SR entry point (not served): init has no SDK to start.
 */
public final class Creator {
    private Creator() {
    }

    public static void init(Context context) {
    }
}
