/*
 * Holds named integer status codes and static range checks that sort a code by its hundreds digit.
 * Each check is a half-open interval, so 500 counts as a server error and 600 does not.
 */
package unnamed;

public final class HttpStatus {
    /**
     * The named constants fall in the 2xx, 3xx, 4xx and 5xx ranges; for example STATUS_354 passes
     * isRedirection and STATUS_421 passes isClientError.
     */
    public static final int STATUS_211 = 211;
    public static final int STATUS_214 = 214;
    public static final int STATUS_220 = 220;
    public static final int STATUS_221 = 221;
    public static final int STATUS_250 = 250;
    public static final int STATUS_251 = 251;

    public static final int STATUS_354 = 354;

    public static final int STATUS_421 = 421;
    public static final int STATUS_450 = 450;
    public static final int STATUS_451 = 451;
    public static final int STATUS_452 = 452;

    public static final int STATUS_500 = 500;
    public static final int STATUS_501 = 501;
    public static final int STATUS_502 = 502;
    public static final int STATUS_503 = 503;
    public static final int STATUS_504 = 504;
    public static final int STATUS_550 = 550;
    public static final int STATUS_551 = 551;
    public static final int STATUS_552 = 552;
    public static final int STATUS_553 = 553;
    public static final int STATUS_554 = 554;

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * members.
     */
    private HttpStatus() {
    }

    /**
     * Range [500, 600): 599 returns true and 600 returns false.
     */
    public static boolean isServerError(int code) {
        return code >= 500 && code < 600;
    }

    public static boolean isClientError(int code) {
        return code >= 400 && code < 500;
    }

    public static boolean isSuccess(int code) {
        return code >= 200 && code < 300;
    }

    public static boolean isRedirection(int code) {
        return code >= 300 && code < 400;
    }

    /**
     * Codes below 100, such as 0 or negative values, match none of the five range checks.
     */
    public static boolean isInformational(int code) {
        return code >= 100 && code < 200;
    }
}
