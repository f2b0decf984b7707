/*
 * Holds an app's configuration as one value object: identity keys, name and logo, store links and
 * tags, mail settings, version data and two ad-related ints. The main constructor rejects null for
 * every String argument before assigning anything, and a mask-based constructor fills in defaults
 * for the last two ints. copy and copy$default build new instances through the main constructor,
 * then carry the two mutable fields openFind and findUrl across by hand. equals, hashCode and
 * toString cover all 31 fields, while the componentN accessors stop at the 29 constructor fields.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The 29 constructor-set fields are final, while openFind and findUrl are plain mutable fields
 * that still take part in equality, hashing and toString.
 */
public final class AppConfigEntity {
    /**
     * Plain int compared with != in equals; it enters the hash first, so it is multiplied by the
     * highest power of 31 of any field.
     */
    private final int appId;
    /**
     * First of 23 String fields that both the constructor and copy reject when null, so their
     * getters return non-null values without further checks.
     */
    @NotNull
    private final String appKey;
    @NotNull
    private final String appLogo;
    @NotNull
    private final String appName;
    @NotNull
    private final String appStoreUrl;
    @NotNull
    private final String appleAppStoreUrl;
    @NotNull
    private final String applicationId;
    @NotNull
    private final String bundleId;
    /**
     * Stored as a String, not a parsed time; equals and hashCode compare the exact text.
     */
    @NotNull
    private final String createTime;
    @NotNull
    private final String googleAppStoreUrl;
    /**
     * Held as raw text; nothing here parses it, so any content is accepted and only compared as a
     * String.
     */
    @NotNull
    private final String googleConfigJson;
    @NotNull
    private final String jgAppKey;
    @NotNull
    private final String jgMasterSecret;
    @NotNull
    private final String jgXmChannelId;
    /**
     * One of four mail settings (host, password, port, username); they are separate fields and
     * nothing here checks them together.
     */
    @NotNull
    private final String mailHost;
    @NotNull
    private final String mailPassword;
    /**
     * Stored as a raw int with no range check; 0 or a negative value is accepted as given.
     */
    private final int mailPort;
    @NotNull
    private final String mailUsername;
    /**
     * Required non-null like the other Strings, so a missing remark must still be passed as some
     * String rather than null.
     */
    @NotNull
    private final String remark;
    /**
     * Its int value is not validated here; equals compares it numerically, and copy$default keeps
     * the existing value when mask bit 19 (524288) is set.
     */
    private final int storeEntrance;
    @NotNull
    private final String storeLink;
    @NotNull
    private final String storeTagIcon;
    @NotNull
    private final String storeTagText;
    @NotNull
    private final String uncheckedStoreTagIcon;
    @NotNull
    private final String updateTime;
    @NotNull
    private final String versionName;
    /**
     * Numeric version kept beside the versionName string; nothing in this class keeps the two
     * consistent.
     */
    private final int versionNumber;
    /**
     * Defaults to 90 only when built through the mask constructor with bit 27 set; the main
     * constructor and copy take the value as given.
     */
    private final int adFreeDays;
    /**
     * An int rather than a boolean; the mask constructor sets it to 1 when bit 28 (268435456) is
     * set, and no code here limits it to 0 or 1.
     */
    private final int thirdPartyAdsEnabled;
    /**
     * 1 turns the find tab's web page on; findUrl is the page it opens. Both are filled by Gson
     * from the config response only.
     */
    private int openFind;
    /**
     * The only nullable field: hashCode maps null to 0, and equals treats two nulls as equal
     * through Intrinsics.areEqual.
     */
    @Nullable
    private String findUrl;

    /**
     * Sets every field except openFind and findUrl, so a new instance starts with openFind 0 and
     * findUrl null.
     */
    public AppConfigEntity(int appId, @NotNull String appKey, @NotNull String appLogo, @NotNull String appName, @NotNull String appStoreUrl, @NotNull String appleAppStoreUrl, @NotNull String applicationId, @NotNull String bundleId, @NotNull String createTime, @NotNull String googleAppStoreUrl, @NotNull String googleConfigJson, @NotNull String jgAppKey, @NotNull String jgMasterSecret, @NotNull String jgXmChannelId, @NotNull String mailHost, @NotNull String mailPassword, int mailPort, @NotNull String mailUsername, @NotNull String remark, int storeEntrance, @NotNull String storeLink, @NotNull String storeTagIcon, @NotNull String storeTagText, @NotNull String uncheckedStoreTagIcon, @NotNull String updateTime, @NotNull String versionName, int versionNumber, int adFreeDays, int thirdPartyAdsEnabled) {
        // All 23 String arguments are checked before any field is written, so a null argument
        // fails the call before anything is stored; the six int parameters need no check.
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(appLogo, "appLogo");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(appStoreUrl, "appStoreUrl");
        Intrinsics.checkNotNullParameter(appleAppStoreUrl, "appleAppStoreUrl");
        Intrinsics.checkNotNullParameter(applicationId, "applicationId");
        Intrinsics.checkNotNullParameter(bundleId, "bundleId");
        Intrinsics.checkNotNullParameter(createTime, "createTime");
        Intrinsics.checkNotNullParameter(googleAppStoreUrl, "googleAppStoreUrl");
        Intrinsics.checkNotNullParameter(googleConfigJson, "googleConfigJson");
        Intrinsics.checkNotNullParameter(jgAppKey, "jgAppKey");
        Intrinsics.checkNotNullParameter(jgMasterSecret, "jgMasterSecret");
        Intrinsics.checkNotNullParameter(jgXmChannelId, "jgXmChannelId");
        Intrinsics.checkNotNullParameter(mailHost, "mailHost");
        Intrinsics.checkNotNullParameter(mailPassword, "mailPassword");
        Intrinsics.checkNotNullParameter(mailUsername, "mailUsername");
        Intrinsics.checkNotNullParameter(remark, "remark");
        Intrinsics.checkNotNullParameter(storeLink, "storeLink");
        Intrinsics.checkNotNullParameter(storeTagIcon, "storeTagIcon");
        Intrinsics.checkNotNullParameter(storeTagText, "storeTagText");
        Intrinsics.checkNotNullParameter(uncheckedStoreTagIcon, "uncheckedStoreTagIcon");
        Intrinsics.checkNotNullParameter(updateTime, "updateTime");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        // Assignments follow parameter order, which is the same order used by componentN,
        // toString, equals and the copy$default mask bits.
        this.appId = appId;
        this.appKey = appKey;
        this.appLogo = appLogo;
        this.appName = appName;
        this.appStoreUrl = appStoreUrl;
        this.appleAppStoreUrl = appleAppStoreUrl;
        this.applicationId = applicationId;
        this.bundleId = bundleId;
        this.createTime = createTime;
        this.googleAppStoreUrl = googleAppStoreUrl;
        this.googleConfigJson = googleConfigJson;
        this.jgAppKey = jgAppKey;
        this.jgMasterSecret = jgMasterSecret;
        this.jgXmChannelId = jgXmChannelId;
        this.mailHost = mailHost;
        this.mailPassword = mailPassword;
        this.mailPort = mailPort;
        this.mailUsername = mailUsername;
        this.remark = remark;
        this.storeEntrance = storeEntrance;
        this.storeLink = storeLink;
        this.storeTagIcon = storeTagIcon;
        this.storeTagText = storeTagText;
        this.uncheckedStoreTagIcon = uncheckedStoreTagIcon;
        this.updateTime = updateTime;
        this.versionName = versionName;
        this.versionNumber = versionNumber;
        this.adFreeDays = adFreeDays;
        this.thirdPartyAdsEnabled = thirdPartyAdsEnabled;
    }

    // Default-arguments constructor: unset adFreeDays becomes 90, unset thirdPartyAdsEnabled becomes 1.
    public AppConfigEntity(int appId, String appKey, String appLogo, String appName, String appStoreUrl, String appleAppStoreUrl, String applicationId, String bundleId, String createTime, String googleAppStoreUrl, String googleConfigJson, String jgAppKey, String jgMasterSecret, String jgXmChannelId, String mailHost, String mailPassword, int mailPort, String mailUsername, String remark, int storeEntrance, String storeLink, String storeTagIcon, String storeTagText, String uncheckedStoreTagIcon, String updateTime, String versionName, int versionNumber, int adFreeDays, int thirdPartyAdsEnabled, int mask, DefaultConstructorMarker marker) {
        // Only mask bits 27 and 28 are read here; bits 0 to 26 and the marker have no effect.
        // Example: mask 134217728 with adFreeDays 5 and thirdPartyAdsEnabled 0 gives 90 and 0,
        // while mask 402653184 gives 90 and 1.
        this(appId, appKey, appLogo, appName, appStoreUrl, appleAppStoreUrl, applicationId, bundleId, createTime, googleAppStoreUrl, googleConfigJson, jgAppKey, jgMasterSecret, jgXmChannelId, mailHost, mailPassword, mailPort, mailUsername, remark, storeEntrance, storeLink, storeTagIcon, storeTagText, uncheckedStoreTagIcon, updateTime, versionName, versionNumber, (mask & 134217728) != 0 ? 90 : adFreeDays, (mask & 268435456) != 0 ? 1 : thirdPartyAdsEnabled);
    }

    public final int getAppId() {
        return this.appId;
    }

    @NotNull
    public final String getAppKey() {
        return this.appKey;
    }

    @NotNull
    public final String getAppLogo() {
        return this.appLogo;
    }

    @NotNull
    public final String getAppName() {
        return this.appName;
    }

    @NotNull
    public final String getAppStoreUrl() {
        return this.appStoreUrl;
    }

    @NotNull
    public final String getAppleAppStoreUrl() {
        return this.appleAppStoreUrl;
    }

    @NotNull
    public final String getApplicationId() {
        return this.applicationId;
    }

    @NotNull
    public final String getBundleId() {
        return this.bundleId;
    }

    @NotNull
    public final String getCreateTime() {
        return this.createTime;
    }

    @NotNull
    public final String getGoogleAppStoreUrl() {
        return this.googleAppStoreUrl;
    }

    @NotNull
    public final String getGoogleConfigJson() {
        return this.googleConfigJson;
    }

    @NotNull
    public final String getJgAppKey() {
        return this.jgAppKey;
    }

    @NotNull
    public final String getJgMasterSecret() {
        return this.jgMasterSecret;
    }

    @NotNull
    public final String getJgXmChannelId() {
        return this.jgXmChannelId;
    }

    @NotNull
    public final String getMailHost() {
        return this.mailHost;
    }

    @NotNull
    public final String getMailPassword() {
        return this.mailPassword;
    }

    public final int getMailPort() {
        return this.mailPort;
    }

    @NotNull
    public final String getMailUsername() {
        return this.mailUsername;
    }

    @NotNull
    public final String getRemark() {
        return this.remark;
    }

    public final int getStoreEntrance() {
        return this.storeEntrance;
    }

    @NotNull
    public final String getStoreLink() {
        return this.storeLink;
    }

    @NotNull
    public final String getStoreTagIcon() {
        return this.storeTagIcon;
    }

    @NotNull
    public final String getStoreTagText() {
        return this.storeTagText;
    }

    @NotNull
    public final String getUncheckedStoreTagIcon() {
        return this.uncheckedStoreTagIcon;
    }

    @NotNull
    public final String getUpdateTime() {
        return this.updateTime;
    }

    @NotNull
    public final String getVersionName() {
        return this.versionName;
    }

    public final int getVersionNumber() {
        return this.versionNumber;
    }

    public final int getAdFreeDays() {
        return this.adFreeDays;
    }

    public final int getThirdPartyAdsEnabled() {
        return this.thirdPartyAdsEnabled;
    }

    /**
     * Returns 0 for any instance whose openFind was never assigned, as is the case straight after
     * the main constructor.
     */
    public final int getOpenFind() {
        return this.openFind;
    }

    /**
     * Unlike every other String getter here, this can return null, so callers must check before
     * use.
     */
    @Nullable
    public final String getFindUrl() {
        return this.findUrl;
    }

    /**
     * component1 to component29 mirror constructor order (component17 is mailPort, component29 is
     * thirdPartyAdsEnabled); openFind and findUrl have no component, so positional destructuring
     * never yields them.
     */
    public final int component1() {
        return this.appId;
    }

    @NotNull
    public final String component2() {
        return this.appKey;
    }

    @NotNull
    public final String component3() {
        return this.appLogo;
    }

    @NotNull
    public final String component4() {
        return this.appName;
    }

    @NotNull
    public final String component5() {
        return this.appStoreUrl;
    }

    @NotNull
    public final String component6() {
        return this.appleAppStoreUrl;
    }

    @NotNull
    public final String component7() {
        return this.applicationId;
    }

    @NotNull
    public final String component8() {
        return this.bundleId;
    }

    @NotNull
    public final String component9() {
        return this.createTime;
    }

    @NotNull
    public final String component10() {
        return this.googleAppStoreUrl;
    }

    @NotNull
    public final String component11() {
        return this.googleConfigJson;
    }

    @NotNull
    public final String component12() {
        return this.jgAppKey;
    }

    @NotNull
    public final String component13() {
        return this.jgMasterSecret;
    }

    @NotNull
    public final String component14() {
        return this.jgXmChannelId;
    }

    @NotNull
    public final String component15() {
        return this.mailHost;
    }

    @NotNull
    public final String component16() {
        return this.mailPassword;
    }

    public final int component17() {
        return this.mailPort;
    }

    @NotNull
    public final String component18() {
        return this.mailUsername;
    }

    @NotNull
    public final String component19() {
        return this.remark;
    }

    public final int component20() {
        return this.storeEntrance;
    }

    @NotNull
    public final String component21() {
        return this.storeLink;
    }

    @NotNull
    public final String component22() {
        return this.storeTagIcon;
    }

    @NotNull
    public final String component23() {
        return this.storeTagText;
    }

    @NotNull
    public final String component24() {
        return this.uncheckedStoreTagIcon;
    }

    @NotNull
    public final String component25() {
        return this.updateTime;
    }

    @NotNull
    public final String component26() {
        return this.versionName;
    }

    public final int component27() {
        return this.versionNumber;
    }

    public final int component28() {
        return this.adFreeDays;
    }

    public final int component29() {
        return this.thirdPartyAdsEnabled;
    }

    /**
     * Builds a fresh instance from the given arguments, then copies openFind and findUrl from this
     * one, because the constructor has no parameters for them.
     */
    @NotNull
    public final AppConfigEntity copy(int appId, @NotNull String appKey, @NotNull String appLogo, @NotNull String appName, @NotNull String appStoreUrl, @NotNull String appleAppStoreUrl, @NotNull String applicationId, @NotNull String bundleId, @NotNull String createTime, @NotNull String googleAppStoreUrl, @NotNull String googleConfigJson, @NotNull String jgAppKey, @NotNull String jgMasterSecret, @NotNull String jgXmChannelId, @NotNull String mailHost, @NotNull String mailPassword, int mailPort, @NotNull String mailUsername, @NotNull String remark, int storeEntrance, @NotNull String storeLink, @NotNull String storeTagIcon, @NotNull String storeTagText, @NotNull String uncheckedStoreTagIcon, @NotNull String updateTime, @NotNull String versionName, int versionNumber, int adFreeDays, int thirdPartyAdsEnabled) {
        // Repeats the constructor's null checks, so a null String argument fails here before the
        // new instance is built.
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(appLogo, "appLogo");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(appStoreUrl, "appStoreUrl");
        Intrinsics.checkNotNullParameter(appleAppStoreUrl, "appleAppStoreUrl");
        Intrinsics.checkNotNullParameter(applicationId, "applicationId");
        Intrinsics.checkNotNullParameter(bundleId, "bundleId");
        Intrinsics.checkNotNullParameter(createTime, "createTime");
        Intrinsics.checkNotNullParameter(googleAppStoreUrl, "googleAppStoreUrl");
        Intrinsics.checkNotNullParameter(googleConfigJson, "googleConfigJson");
        Intrinsics.checkNotNullParameter(jgAppKey, "jgAppKey");
        Intrinsics.checkNotNullParameter(jgMasterSecret, "jgMasterSecret");
        Intrinsics.checkNotNullParameter(jgXmChannelId, "jgXmChannelId");
        Intrinsics.checkNotNullParameter(mailHost, "mailHost");
        Intrinsics.checkNotNullParameter(mailPassword, "mailPassword");
        Intrinsics.checkNotNullParameter(mailUsername, "mailUsername");
        Intrinsics.checkNotNullParameter(remark, "remark");
        Intrinsics.checkNotNullParameter(storeLink, "storeLink");
        Intrinsics.checkNotNullParameter(storeTagIcon, "storeTagIcon");
        Intrinsics.checkNotNullParameter(storeTagText, "storeTagText");
        Intrinsics.checkNotNullParameter(uncheckedStoreTagIcon, "uncheckedStoreTagIcon");
        Intrinsics.checkNotNullParameter(updateTime, "updateTime");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        // The main constructor runs its null checks again and leaves openFind and findUrl at 0 and
        // null until the next two lines.
        AppConfigEntity copied = new AppConfigEntity(appId, appKey, appLogo, appName, appStoreUrl, appleAppStoreUrl, applicationId, bundleId, createTime, googleAppStoreUrl, googleConfigJson, jgAppKey, jgMasterSecret, jgXmChannelId, mailHost, mailPassword, mailPort, mailUsername, remark, storeEntrance, storeLink, storeTagIcon, storeTagText, uncheckedStoreTagIcon, updateTime, versionName, versionNumber, adFreeDays, thirdPartyAdsEnabled);
        // Without these two assignments the copy would lose openFind and findUrl, and equals
        // against the source would return false whenever the source had either one set.
        copied.openFind = this.openFind;
        copied.findUrl = this.findUrl;
        return copied;
    }

    /**
     * Each set bit in mask keeps this instance's current value at that position, and bit order
     * equals parameter order. For example, mask = 536870911 - 65536 copies every field except
     * mailPort (bit 16), which takes its argument. Bits 27 and 28 keep the existing adFreeDays and
     * thirdPartyAdsEnabled rather than resetting them to 90 and 1. The trailing marker is not read.
     */
    public static AppConfigEntity copy$default(AppConfigEntity appConfigEntity, int appId, String appKey, String appLogo, String appName, String appStoreUrl, String appleAppStoreUrl, String applicationId, String bundleId, String createTime, String googleAppStoreUrl, String googleConfigJson, String jgAppKey, String jgMasterSecret, String jgXmChannelId, String mailHost, String mailPassword, int mailPort, String mailUsername, String remark, int storeEntrance, String storeLink, String storeTagIcon, String storeTagText, String uncheckedStoreTagIcon, String updateTime, String versionName, int versionNumber, int adFreeDays, int thirdPartyAdsEnabled, int mask, Object marker) {
        // Each slot takes the source's value when its bit is set and the passed value otherwise,
        // then everything goes through copy, so openFind and findUrl always come from
        // appConfigEntity whatever the mask. A mask of 0 uses every argument as passed, and bits
        // 29 and above are never read.
        return appConfigEntity.copy((mask & 1) != 0 ? appConfigEntity.appId : appId, (mask & 2) != 0 ? appConfigEntity.appKey : appKey, (mask & 4) != 0 ? appConfigEntity.appLogo : appLogo, (mask & 8) != 0 ? appConfigEntity.appName : appName, (mask & 16) != 0 ? appConfigEntity.appStoreUrl : appStoreUrl, (mask & 32) != 0 ? appConfigEntity.appleAppStoreUrl : appleAppStoreUrl, (mask & 64) != 0 ? appConfigEntity.applicationId : applicationId, (mask & 128) != 0 ? appConfigEntity.bundleId : bundleId, (mask & 256) != 0 ? appConfigEntity.createTime : createTime, (mask & 512) != 0 ? appConfigEntity.googleAppStoreUrl : googleAppStoreUrl, (mask & 1024) != 0 ? appConfigEntity.googleConfigJson : googleConfigJson, (mask & 2048) != 0 ? appConfigEntity.jgAppKey : jgAppKey, (mask & 4096) != 0 ? appConfigEntity.jgMasterSecret : jgMasterSecret, (mask & 8192) != 0 ? appConfigEntity.jgXmChannelId : jgXmChannelId, (mask & 16384) != 0 ? appConfigEntity.mailHost : mailHost, (mask & 32768) != 0 ? appConfigEntity.mailPassword : mailPassword, (mask & 65536) != 0 ? appConfigEntity.mailPort : mailPort, (mask & 131072) != 0 ? appConfigEntity.mailUsername : mailUsername, (mask & 262144) != 0 ? appConfigEntity.remark : remark, (mask & 524288) != 0 ? appConfigEntity.storeEntrance : storeEntrance, (mask & 1048576) != 0 ? appConfigEntity.storeLink : storeLink, (mask & 2097152) != 0 ? appConfigEntity.storeTagIcon : storeTagIcon, (mask & 4194304) != 0 ? appConfigEntity.storeTagText : storeTagText, (mask & 8388608) != 0 ? appConfigEntity.uncheckedStoreTagIcon : uncheckedStoreTagIcon, (mask & 16777216) != 0 ? appConfigEntity.updateTime : updateTime, (mask & 33554432) != 0 ? appConfigEntity.versionName : versionName, (mask & 67108864) != 0 ? appConfigEntity.versionNumber : versionNumber, (mask & 134217728) != 0 ? appConfigEntity.adFreeDays : adFreeDays, (mask & 268435456) != 0 ? appConfigEntity.thirdPartyAdsEnabled : thirdPartyAdsEnabled);
    }

    @Override
    @NotNull
    public String toString() {
        // Lists all 31 fields in declaration order; a null findUrl prints as the text null through
        // string concatenation.
        return "AppConfigEntity(appId=" + this.appId + ", appKey=" + this.appKey + ", appLogo=" + this.appLogo + ", appName=" + this.appName + ", appStoreUrl=" + this.appStoreUrl + ", appleAppStoreUrl=" + this.appleAppStoreUrl + ", applicationId=" + this.applicationId + ", bundleId=" + this.bundleId + ", createTime=" + this.createTime + ", googleAppStoreUrl=" + this.googleAppStoreUrl + ", googleConfigJson=" + this.googleConfigJson + ", jgAppKey=" + this.jgAppKey + ", jgMasterSecret=" + this.jgMasterSecret + ", jgXmChannelId=" + this.jgXmChannelId + ", mailHost=" + this.mailHost + ", mailPassword=" + this.mailPassword + ", mailPort=" + this.mailPort + ", mailUsername=" + this.mailUsername + ", remark=" + this.remark + ", storeEntrance=" + this.storeEntrance + ", storeLink=" + this.storeLink + ", storeTagIcon=" + this.storeTagIcon + ", storeTagText=" + this.storeTagText + ", uncheckedStoreTagIcon=" + this.uncheckedStoreTagIcon + ", updateTime=" + this.updateTime + ", versionName=" + this.versionName + ", versionNumber=" + this.versionNumber + ", adFreeDays=" + this.adFreeDays + ", thirdPartyAdsEnabled=" + this.thirdPartyAdsEnabled + ", openFind=" + this.openFind + ", findUrl=" + this.findUrl + ")";
    }

    @Override
    public int hashCode() {
        // Polynomial hash over the same 31 fields that equals compares: each step multiplies by 31
        // and adds the next field, with int overflow wrapping. Integer.hashCode returns the int
        // itself. Example: two instances differing only in openFind, 0 versus 1, get hashes whose
        // int difference is 31, because openFind is multiplied by 31 once before findUrl's term is
        // added.
        return (((((((((((((((((((((((((((((((((((((((((((((((((((((((((Integer.hashCode(this.appId) * 31) + this.appKey.hashCode()) * 31) + this.appLogo.hashCode()) * 31) + this.appName.hashCode()) * 31) + this.appStoreUrl.hashCode()) * 31) + this.appleAppStoreUrl.hashCode()) * 31) + this.applicationId.hashCode()) * 31) + this.bundleId.hashCode()) * 31) + this.createTime.hashCode()) * 31) + this.googleAppStoreUrl.hashCode()) * 31) + this.googleConfigJson.hashCode()) * 31) + this.jgAppKey.hashCode()) * 31) + this.jgMasterSecret.hashCode()) * 31) + this.jgXmChannelId.hashCode()) * 31) + this.mailHost.hashCode()) * 31) + this.mailPassword.hashCode()) * 31) + Integer.hashCode(this.mailPort)) * 31) + this.mailUsername.hashCode()) * 31) + this.remark.hashCode()) * 31) + Integer.hashCode(this.storeEntrance)) * 31) + this.storeLink.hashCode()) * 31) + this.storeTagIcon.hashCode()) * 31) + this.storeTagText.hashCode()) * 31) + this.uncheckedStoreTagIcon.hashCode()) * 31) + this.updateTime.hashCode()) * 31) + this.versionName.hashCode()) * 31) + Integer.hashCode(this.versionNumber)) * 31) + Integer.hashCode(this.adFreeDays)) * 31) + Integer.hashCode(this.thirdPartyAdsEnabled)) * 31 + Integer.hashCode(this.openFind)) * 31 + (this.findUrl == null ? 0 : this.findUrl.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference returns true without comparing any fields.
        if (this == other) {
            return true;
        }
        // Rejects null and every other type; the class is final, so no subclass can make this
        // check asymmetric.
        if (!(other instanceof AppConfigEntity)) {
            return false;
        }
        AppConfigEntity that = (AppConfigEntity) other;
        // Fields are compared in declaration order and the first mismatch returns false.
        if (this.appId != that.appId) {
            return false;
        }
        // Intrinsics.areEqual is a null-tolerant equals; for these non-null Strings it behaves
        // like String.equals.
        if (!Intrinsics.areEqual(this.appKey, that.appKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appLogo, that.appLogo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appName, that.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appStoreUrl, that.appStoreUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appleAppStoreUrl, that.appleAppStoreUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.applicationId, that.applicationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bundleId, that.bundleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createTime, that.createTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.googleAppStoreUrl, that.googleAppStoreUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.googleConfigJson, that.googleConfigJson)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jgAppKey, that.jgAppKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jgMasterSecret, that.jgMasterSecret)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jgXmChannelId, that.jgXmChannelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mailHost, that.mailHost)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mailPassword, that.mailPassword)) {
            return false;
        }
        if (this.mailPort != that.mailPort) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mailUsername, that.mailUsername)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remark, that.remark)) {
            return false;
        }
        if (this.storeEntrance != that.storeEntrance) {
            return false;
        }
        if (!Intrinsics.areEqual(this.storeLink, that.storeLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.storeTagIcon, that.storeTagIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.storeTagText, that.storeTagText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uncheckedStoreTagIcon, that.uncheckedStoreTagIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateTime, that.updateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionName, that.versionName)) {
            return false;
        }
        if (this.versionNumber != that.versionNumber) {
            return false;
        }
        if (this.adFreeDays != that.adFreeDays) {
            return false;
        }
        if (this.thirdPartyAdsEnabled != that.thirdPartyAdsEnabled) {
            return false;
        }
        // openFind and findUrl are compared even though the constructor and componentN leave them
        // out, so two instances built from identical arguments can still be unequal.
        if (this.openFind != that.openFind) {
            return false;
        }
        // The last comparison returns its result directly; two null findUrl values count as equal.
        return Intrinsics.areEqual(this.findUrl, that.findUrl);
    }
}
