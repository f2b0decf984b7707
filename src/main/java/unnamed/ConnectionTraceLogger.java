/*
 * Formats diagnostic lines for connection lifecycle, settings, listener registration, sockets and
 * HTTP traffic, and sends each one through write, which prefixes TAG and passes it to
 * LogHelper.INSTANCE.logDebug. The plain variants delegate to the Detailed ones, passing either an
 * empty details string or a caller location worked out from the current stack. Null text arguments
 * print as "null" via nullToText, and HTTP responses are flattened and shortened by truncateForLog
 * before logging.
 */
package unnamed;

/**
 * Centralized logging for connection diagnostics.
 */
public final class ConnectionTraceLogger {

    public static final String TAG = "GsConnTrace";

    private ConnectionTraceLogger() {
    }

    /**
     * details must be non-null; an empty string drops the " | " separator, so logLifecycle("Svc",
     * "start") writes "[lifecycle][Svc] start".
     */
    public static void logLifecycleDetailed(String source, String message, String details) {
        String suffix = details.isEmpty() ? "" : " | " + details;
        write("[lifecycle][" + source + "] " + message + suffix);
    }

    public static void logLifecycle(String source, String message) {
        logLifecycleDetailed(source, message, "");
    }

    public static void logSettingDetailed(String message, String details) {
        String suffix = details.isEmpty() ? "" : " | " + details;
        write("[setting] " + message + suffix);
    }

    public static void logSetting(String message) {
        logSettingDetailed(message, "");
    }

    public static void logRegisterDetailed(String component, String clientIdentity, String callerLocation) {
        write("[register][" + component + "] clientIp=" + nullToText(clientIdentity) + " caller=" + callerLocation);
    }

    /**
     * The caller location is computed here, so the stack depth below callerLocation is the same
     * for every logRegister call.
     */
    public static void logRegister(String component, String clientIdentity) {
        logRegisterDetailed(component, clientIdentity, callerLocation());
    }

    public static void logUnregisterDetailed(String component, String clientIdentity, String callerLocation) {
        write("[unregister][" + component + "] clientIp=" + nullToText(clientIdentity) + " caller=" + callerLocation);
    }

    public static void logUnregister(String component, String clientIdentity) {
        logUnregisterDetailed(component, clientIdentity, callerLocation());
    }

    public static void logSocketDetailed(String message, String details) {
        String suffix = details.isEmpty() ? "" : " | " + details;
        write("[Socket] " + message + suffix);
    }

    public static void logSocket(String message) {
        logSocketDetailed(message, "");
    }

    public static void logHttpRequest(String action, String property, String data) {
        write("[http-req] action=" + nullToText(action) + " property=" + nullToText(property) + " value=" + nullToText(data));
    }

    public static void logHttpResponse(String action, String property, String response) {
        // noOk is checked against the full response before truncation, so a marker beyond
        // character 240 still sets it.
        boolean noOkDetected = containsNoOk(response);
        write("[http-resp] action=" + nullToText(action) + " property=" + nullToText(property)
                + " noOk=" + noOkDetected + " resp=" + truncateForLog(response));
    }

    public static void logHttpError(String action, String property, Throwable t) {
        write("[http-error] action=" + nullToText(action) + " property=" + nullToText(property)
                + " err=" + (t != null ? t.getMessage() : "null"));
    }

    /**
     * Upper-casing lets "no ok" match as well; "-1" matches anywhere in the text, so "CODE=-15"
     * returns true, while null returns false.
     */
    public static boolean containsNoOk(String response) {
        if (response == null) {
            return false;
        }
        String normalized = response.toUpperCase();
        return normalized.contains("NO OK")
                || normalized.contains("NO\nOK")
                || normalized.contains("-1");
    }

    private static String callerLocation() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Looks at frames from index 3 up to index 7 and returns the first one whose class name
        // lacks the marker text, formatted as class#method:line; a shorter stack or no match gives
        // "unknown".
        for (int i = 3; i < Math.min(stack.length, 8); i++) {
            String className = stack[i].getClassName();
            if (!className.contains("GsConnTraceLog")) {
                return className + "#" + stack[i].getMethodName() + ":" + stack[i].getLineNumber();
            }
        }
        return "unknown";
    }

    private static String nullToText(String value) {
        return value == null ? "null" : value;
    }

    private static String truncateForLog(String value) {
        if (value == null) {
            return "null";
        }
        // Newlines become spaces so a multi-line response stays on one log line; a 300-character
        // result keeps its first 240 characters plus "...", 243 in all.
        String oneLine = value.replace('\n', ' ').replace('\r', ' ').trim();
        if (oneLine.length() <= 240) {
            return oneLine;
        }
        return oneLine.substring(0, 240) + "...";
    }

    public static String formatForLog(String value) {
        return truncateForLog(value);
    }

    public static String hexDump(byte[] buffer, int length) {
        if (buffer == null || length <= 0) {
            return "";
        }
        // At most 16 bytes are printed; negative bytes come out as two hex digits, e.g. -1 as FF,
        // and a length above 16 appends " ...".
        int maxBytes = Math.min(length, 16);
        StringBuilder sb = new StringBuilder(maxBytes * 3);
        for (int i = 0; i < maxBytes; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", buffer[i]));
        }
        if (length > maxBytes) {
            sb.append(" ...");
        }
        return sb.toString();
    }

    private static void write(String line) {
        LogHelper.INSTANCE.logDebug(TAG + " " + line);
    }
}
