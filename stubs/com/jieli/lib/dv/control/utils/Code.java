// Stand-in for the JieLi DV SDK (vendor device SDK, not served): error code names for log lines.
package com.jieli.lib.dv.control.utils;

public class Code {
    public static String getCodeDescription(int code) {
        return "code " + code;
    }
}
