/*
 * Gathers the string keys for stored settings as public constants on a holder that cannot be
 * constructed elsewhere, with INSTANCE as its sole object. Because they are compile-time String
 * constants, their values are copied into the code that uses them, so changing one requires
 * recompiling those users.
 */
package unnamed;

public final class PrefKeys {
    @NotNull
    public static final String openCustomerKey = "is_open_customer";
    @NotNull
    public static final String lingDuRegionKey = "ling_du_region";
    @NotNull
    public static final String communityTokenKey = "community_token";
    @NotNull
    public static final String tokenKey = "token";
    @NotNull
    public static final String communityUserIdKey = "community_user_id";
    @NotNull
    public static final String openCommunityKey = "is_open_community";
    @NotNull
    public static final String openInstallVideoKey = "is_open_install_video";
    @NotNull
    public static final String installVideoEntryImageKey = "install_video_entry_image";
    @NotNull
    public static final String postUnbanDateKey = "post_unban_date";
    @NotNull
    public static final String postPermissionKey = "post_permission";
    /**
     * This is the same string as postUnbanDateKey, so these constants name one entry rather than
     * separate ones.
     */
    @NotNull
    public static final String postUnbanDateSecondKey = "post_unban_date";
    /**
     * This is also equal to postUnbanDateKey, so all three keys are interchangeable.
     */
    @NotNull
    public static final String postUnbanDateThirdKey = "post_unban_date";
    @NotNull
    public static final String videoVoiceMuteKey = "video_voice_mute";
    @NotNull
    public static final String firstStartCommKey = "is_first_start_comm";
    @NotNull
    public static final String loggedInFirstTimeKey = "logined_first_time";
    @NotNull
    public static final String adLocalSwitchStateKey = "ad_local_switch_state";
    @NotNull
    public static final String deviceBindTimeKey = "device_bind_time";
    @NotNull
    public static final String deviceIsEmptyKey = "device_is_empty";
    @NotNull
    public static final String arReportFailKey = "ar_report_fail_key";
    @NotNull
    public static final String arReportFailLogKey = "ar_report_fail_log_key";
    @NotNull
    public static final String apnReportPendingKey = "apn_report_pending_key";
    @NotNull
    public static final String appUpdateInfoKey = "app_update_info_key";
    @NotNull
    public static final String updateNoTipsVersionKey = "update_no_tips_version_key";
    @NotNull
    public static final String userInfoEntityKey = "user_info_entity";
    @NotNull
    public static final String wifiDownloadTipsKey = "wifi_download_tips_key";
    /**
     * The only instance, created when the class initializes; the private constructor prevents any
     * other.
     */
    @NotNull
    public static final PrefKeys INSTANCE = new PrefKeys();

    private PrefKeys() {
    }
}
