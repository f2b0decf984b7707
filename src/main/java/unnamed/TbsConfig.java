/*
 * Fixed feature flags, package names of other apps, a default version code and a version name.
 * Only the sandbox and cache flags are true.
 */
package unnamed;

public class TbsConfig {

    /**
     * Being static final constants, these values are inlined into callers at compile time, so
     * changing one means recompiling the code that reads it.
     */
    public static final boolean isDebugEnabled = false;
    public static final boolean isLogEnabled = false;

    public static final boolean isCrashReportEnabled = false;
    public static final boolean isUpdateEnabled = false;
    public static final boolean isSandboxEnabled = true;
    public static final boolean isCacheEnabled = true;
    public static final boolean isPreloadEnabled = false;
    public static final boolean isX5Enabled = false;

    /**
     * Plain package-name strings; nothing in this class checks whether those apps are installed.
     */
    public static final String PACKAGE_MTT = "com.tencent.mtt";
    public static final String PACKAGE_QZONE = "com.qzone";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_TEST = "com.tencent.mtt.sdk.test";
    public static final String PACKAGE_TBS = "com.tencent.tbs";

    public static final int DEFAULT_VERSION_CODE = -1;

    public static final boolean isSandboxDebugEnabled = false;
    public static final boolean isPluginEnabled = false;
    public static final boolean isTraceEnabled = false;
    public static final boolean isStrictModeEnabled = false;
    public static final boolean isLegacyModeEnabled = false;

    public static final boolean isTestEnabled = false;

    /**
     * Also a compile-time constant, inlined into callers just like the flags.
     */
    public static final String VERSION_NAME = "4.3.0.265";

}
