// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.exception;

public class ErrorCodes {
    public static final int SDK_NOT_INIT = 1001;
    public static final int LOAD_VIDEO_FAIL = 4001;
    public static final int LOAD_VIDEO_TIMEOUT = 4002;
}
