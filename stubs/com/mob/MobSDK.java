// Stand-in for the ShareSDK (MobSDK) entry class, which Maven Central does not serve.
// Only the members the app calls; it records the privacy-policy answer and shares nothing.
package com.mob;

public class MobSDK {
    private static volatile boolean policyGranted;

    /** Records whether the user agreed to the privacy policy. */
    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
