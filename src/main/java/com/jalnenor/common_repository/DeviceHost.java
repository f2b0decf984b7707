package com.jalnenor.common_repository;

import android.app.Application;
import android.content.Context;

/**
 * The one setting that points every dashcam address the code names (192.168.1.254, 192.168.0.1,
 * 192.72.1.1, 203.0.113.1, 192.168.1.1, 192.168.169.1) at another machine, such as this one with
 * the device stand-ins of stubs/localdevice. Unset, every address stays as the code has it.
 * <p>
 * Where it is read: the JVM system property {@code device.host} (tests, java -D), else the value
 * "host" in the app's shared preferences file "device_host". The value is a host ("127.0.0.1"),
 * or a host and port ("127.0.0.1:18080"): the port then takes the place of the device's web port
 * (an http address without a port, or with :80); every other port the code names stays.
 * The property {@code device.host.ADDRESS} (e.g. {@code device.host.192.168.1.1}) sets it for that
 * one device address and wins over {@code device.host} there.
 */
public final class DeviceHost {

    public static final String PROPERTY = "device.host";
    public static final String PREFS = "device_host";
    public static final String PREFS_KEY = "host";

    private static final String[] ADDRESSES = {
            "192.168.1.254", "192.168.0.1", "192.72.1.1", "203.0.113.1", "192.168.1.1", "192.168.169.1"};

    private DeviceHost() {
    }

    /** The value set, or null when unset. */
    public static String setting() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.isEmpty()) {
            Application app = AppContext.application;
            if (app != null) {
                value = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS_KEY, null);
            }
        }
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static String setting(String address) {
        String value = System.getProperty(PROPERTY + "." + address);
        return value == null || value.trim().isEmpty() ? setting() : value.trim();
    }

    private static boolean isDevice(String host) {
        for (String address : ADDRESSES) {
            if (address.equals(host)) {
                return true;
            }
        }
        return false;
    }

    /** The host to open a socket to: the set host for a device address, else the address given. */
    public static String host(String address) {
        String value = isDevice(address) ? setting(address) : null;
        if (value == null) {
            return address;
        }
        int colon = value.lastIndexOf(':');
        return colon < 0 ? value : value.substring(0, colon);
    }

    /** The url as the code has it when unset or not a device address; else the same on the set host. */
    public static String url(String url) {
        if (url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int end = scheme + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String authority = url.substring(scheme + 3, end);
        int colon = authority.indexOf(':');
        String host = colon < 0 ? authority : authority.substring(0, colon);
        String value = isDevice(host) ? setting(host) : null;
        if (value == null) {
            return url;
        }
        String port = colon < 0 ? "" : authority.substring(colon);
        boolean web = url.startsWith("http://") && (port.isEmpty() || port.equals(":80"));
        String target = value.contains(":") && web ? value : host(host) + port;
        return url.substring(0, scheme + 3) + target + url.substring(end);
    }
}
