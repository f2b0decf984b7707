// Stand-in for the JieLi DV SDK (vendor device SDK, not served): connection state names.
package com.jieli.lib.dv.control.utils;

public class Constants {
    public static String getConnectDescription(int state) {
        switch (state) {
            case 0:
                return "connected";
            case 1:
                return "connect failed";
            case 3:
                return "disconnected";
            case 4:
                return "connection lost";
            default:
                return "state " + state;
        }
    }
}
