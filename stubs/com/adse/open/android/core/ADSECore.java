package com.adse.open.android.core;

/**
 * Stand-in for the ADSE vendor SDK core (not served): the app tells it that the user agreed to
 * the protocol; there is no SDK behind it, so nothing happens.
 */
public final class ADSECore {
    private ADSECore() {
    }

    public static void initializeOnUserProtocolAgreed() {
    }
}
