package com.jalnenor.common_repository;

import android.app.Application;
import android.content.Context;

/**
 * The one setting that points the app's REST services at another server (the replacement in
 * stubs/). Unset, every base URL stays as the code has it. Set, to a base such as
 * "http://127.0.0.1:8080", every cloud base URL keeps its path but goes to that server.
 * <p>
 * Where it is read: the JVM system property {@code cloud.server} (tests, java -D), else the
 * value "url" in the app's shared preferences file "cloud_server" (a user can write it with
 * adb run-as, a test with getSharedPreferences).
 * <p>
 * Only named hosts are moved: device addresses (numeric IPs such as 192.168.1.1) stay, unless
 * the device setting {@link DeviceHost} moves them.
 */
public final class CloudServer {

    public static final String PROPERTY = "cloud.server";
    public static final String PREFS = "cloud_server";
    public static final String PREFS_KEY = "url";

    private CloudServer() {
    }

    /** The server base set, or null when unset. */
    public static String base() {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            Application app = AppContext.application;
            if (app != null) {
                base = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS_KEY, null);
            }
        }
        if (base == null || base.isEmpty()) {
            return null;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** The url as the code has it when unset; else the same path and query on the set server. */
    public static String url(String url) {
        url = DeviceHost.url(url);
        String base = base();
        if (base == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0 || !url.startsWith("http")) {
            return url;
        }
        int pathStart = url.indexOf('/', scheme + 3);
        String authority = pathStart < 0 ? url.substring(scheme + 3) : url.substring(scheme + 3, pathStart);
        String host = authority.contains(":") ? authority.substring(0, authority.lastIndexOf(':')) : authority;
        if (host.isEmpty() || host.matches("[0-9.]+") || host.startsWith("[") || base.endsWith("//" + authority)) {
            return url;
        }
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
