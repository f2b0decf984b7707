// Stand-in for the ADSE vendor SDK's licence client (not served). With no SDK there is no
// licence: verifyModule answers -1 (not verified), so the SR components draw their preview but
// produce no export bitmaps.
package com.adse.open.android.client;

import android.content.Context;

public final class ADSEClient {
    private ADSEClient() {
    }

    public static void initialize(Context context) {
    }

    public static int verifyModule(String module) {
        return -1;
    }
}
