/*
 * Declares two app-level queries: a dash-cam Wi-Fi check and a push registration ID.
 */
package com.jalnenor.router;

public interface AppRouter {
    boolean isDashCamWiFi(String SYNType);

    String getJpushRegisterID();
}
