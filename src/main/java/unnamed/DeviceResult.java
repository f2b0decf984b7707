/*
 * Represents the outcome of a device operation as immutable nullable fields keyed by a type
 * string. Fixed outcomes are shared constants made through the masked constructor, while outcomes
 * that carry data come from the Companion factories, which fill a Builder that calls the private
 * constructor. Callers test a result with the is* methods: most compare the type string, so any
 * instance of that type matches, but isSuccessAdd4g and isSuccessAddWifi compare identity with a
 * shared constant.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnenor.fourth.entity.DeviceListItemEntity;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** 设备操作结果封装类（含多场景静态实例） */
@SuppressWarnings("unused")
public final class DeviceResult {
    // region 实体属性
    private final String type;
    /**
     * Results from fromBundle or newWithEnabled leave type null, and every is* check below then
     * returns false.
     */
    private final String deviceType;
    private final String ssid;
    private final List<DeviceListItemEntity> deviceList;
    private final Bundle bundle;
    private final String password;
    /**
     * Boxed, so it holds null when the builder got setEnabled(null); the masked constructor stores
     * FALSE instead.
     */
    private final Boolean enabled;
    // endregion

    // region 场景化实例
    /** 操作成功 */
    public static final DeviceResult SUCCESS = new DeviceResult("success", null, null, null, null, null, null, 126, null);

    /** 操作失败 */
    public static final DeviceResult FAILURE = new DeviceResult("failure", null, null, null, null, null, null, 126, null);

    /** 4G 模式添加成功 */
    public static final DeviceResult SUCCESS_ADD_4G = new DeviceResult(
            "success_add_4g",
            "4g",
            null,
            null,
            null,
            null,
            null,
            124,
            null
    );

    /** WiFi 模式添加成功 */
    public static final DeviceResult SUCCESS_ADD_WIFI = new DeviceResult(
            "success_add_wifi",
            "wifi",
            null,
            null,
            null,
            null,
            null,
            124,
            null
    );

    /** 设备已存在 */
    public static final DeviceResult ALREADY_EXISTS = new DeviceResult("already_exists", null, null, null, null, null, null, 126, null);

    /** 网络错误 */
    public static final DeviceResult NETWORK_ERROR = new DeviceResult("network_error", null, null, null, null, null, null, 126, null);

    /** 权限不足 */
    public static final DeviceResult PERMISSION_DENIED = new DeviceResult("permission_denied", null, null, null, null, null, null, 126, null);

    /** 需要登录 */
    public static final DeviceResult NEED_LOGIN = new DeviceResult("need_login", null, null, null, null, null, null, 126, null);

    /**
     * Built like FAILURE: mask 126 nulls every field but type and sets enabled to FALSE.
     */
    public static final DeviceResult CONNECT_WIFI_DEVICE_FAILURE = new DeviceResult("connect_wifi_device_failure", null, null, null, null, null, null, 126, null);
    // endregion

    private DeviceResult(
            String type,
            String deviceType,
            String ssid,
            List<DeviceListItemEntity> deviceList,
            Bundle bundle,
            String password,
            Boolean enabled
    ) {
        this.type = type;
        this.deviceType = deviceType;
        this.ssid = ssid;
        this.deviceList = deviceList;
        this.bundle = bundle;
        this.password = password;
        this.enabled = enabled;
    }

    /**
     * Used only by the shared constants; each set mask bit replaces its argument with a default,
     * and the marker argument is never read.
     */
    DeviceResult(
            String type,
            String deviceType,
            String ssid,
            List<DeviceListItemEntity> deviceList,
            Bundle bundle,
            String password,
            Boolean enabled,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bits 1 through 32 turn their argument into null and bit 64 makes enabled FALSE. Example:
        // 124 is 4+8+16+32+64, so SUCCESS_ADD_4G keeps type and deviceType "4g"; 126 adds bit 2,
        // so the other constants keep only type.
        this(
                (mask & 1) != 0 ? null : type,
                (mask & 2) != 0 ? null : deviceType,
                (mask & 4) != 0 ? null : ssid,
                (mask & 8) != 0 ? null : deviceList,
                (mask & 16) != 0 ? null : bundle,
                (mask & 32) != 0 ? null : password,
                (mask & 64) != 0 ? Boolean.FALSE : enabled
        );
    }

    public Bundle getBundle() { return this.bundle; }

    public List<DeviceListItemEntity> getDeviceList() { return this.deviceList; }

    public String getDeviceType() { return this.deviceType; }

    public String getType() { return this.type; }

    public String getPassword() { return this.password; }

    public String getSsid() { return this.ssid; }

    /**
     * The class has no equals of its own, so this is identity: only the SUCCESS_ADD_4G constant
     * matches, never an equal-looking built instance.
     */
    public boolean isSuccessAdd4g() { return this.equals(SUCCESS_ADD_4G); }

    /**
     * The literal is the receiver, so a null type gives false.
     */
    public boolean isDeviceListResult() { return "device_list_result".equals(this.type); }

    public boolean isGoWifiModify() { return "go_wifi_modify".equals(this.type); }

    /**
     * Any instance whose type is "need_login" matches, not just the constant; a null type is the
     * argument and gives false.
     */
    public boolean isNeedLogin() { return NEED_LOGIN.type.equals(this.type); }

    public boolean isNeedWifiConnect() { return "need_wifi_connect".equals(this.type); }

    public boolean isNetworkError() { return NETWORK_ERROR.type.equals(this.type); }

    /**
     * SUCCESS_ADD_4G and SUCCESS_ADD_WIFI carry other types, so they return false here.
     */
    public boolean isSuccess() { return SUCCESS.type.equals(this.type); }

    public Boolean getEnabled() { return this.enabled; }

    public boolean isSuccessAddWifi() { return this.equals(SUCCESS_ADD_WIFI); }
    // region Builder 模式
    @SuppressWarnings({"WeakerAccess"})
    public static final class Builder {
        // Setters overwrite and return this for chaining; unset fields stay null.
        private String type;
        private String deviceType;
        private String ssid;
        private List<DeviceListItemEntity> deviceList;
        private Bundle bundle;
        private String password;
        // Defaults to FALSE like the masked constructor, so only an explicit setEnabled(null)
        // gives null.
        private Boolean enabled = Boolean.FALSE;

        public Builder setBundle(@NonNull Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        // Each call makes a new instance from the current fields and never a shared constant, so
        // identity checks are false for built results.
        @NonNull
        public DeviceResult build() { return new DeviceResult(
                this.type, this.deviceType, this.ssid, this.deviceList,
                this.bundle, this.password, this.enabled
        ); }

        public Builder setDeviceList(@NonNull List<DeviceListItemEntity> dataList) {
            this.deviceList = dataList;
            return this;
        }

        public Builder setDeviceType(@NonNull String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setEnabled(@Nullable Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setType(@NonNull String type) {
            this.type = type;
            return this;
        }

        public Builder setPassword(@NonNull String pass) {
            this.password = pass;
            return this;
        }

        public Builder setSsid(@NonNull String ssid) {
            this.ssid = ssid;
            return this;
        }
    }
    // endregion

    // region 伴生对象
    public static final class Companion {
        /**
         * The getters return the shared constants, so identity checks such as isSuccessAddWifi
         * hold for what getSuccessAddWifi returns.
         */
        @NonNull
        public DeviceResult getAlreadyExists() { return ALREADY_EXISTS; }

        @NonNull
        public DeviceResult getConnectWifiDeviceFailure() { return CONNECT_WIFI_DEVICE_FAILURE; }

        @NonNull
        public DeviceResult getFailure() { return FAILURE; }

        @NonNull
        public DeviceResult getNeedLogin() { return NEED_LOGIN; }

        @NonNull
        public DeviceResult getNetworkError() { return NETWORK_ERROR; }

        @NonNull
        public DeviceResult getPermissionDenied() { return PERMISSION_DENIED; }

        @NonNull
        public DeviceResult getSuccess() { return SUCCESS; }

        @NonNull
        public DeviceResult getSuccessAdd4g() { return SUCCESS_ADD_4G; }

        @NonNull
        public DeviceResult getSuccessAddWifi() {
            return SUCCESS_ADD_WIFI;
        }

        /**
         * Only the Bundle is set: type stays null and enabled FALSE, so no is* check matches.
         */
        @NonNull
        public DeviceResult fromBundle(@NonNull Bundle bundle) { return new Builder().setBundle(bundle).build(); }

        @NonNull
        public DeviceResult newNeedWifiConnect(@NonNull String ssid, @NonNull String pwd) {
            // Recognised by isNeedWifiConnect, with ssid and password filled.
            return new Builder().setType("need_wifi_connect").setSsid(ssid).setPassword(pwd).build();
        }

        @NonNull
        public DeviceResult newWifiModifyResult(@NonNull String deviceType, @NonNull String wifiSSID) {
            // Recognised by isGoWifiModify; the SSID goes into ssid and the device type into
            // deviceType.
            return new Builder().setType("go_wifi_modify").setDeviceType(deviceType).setSsid(wifiSSID).build();
        }

        @NonNull
        public DeviceResult newWithEnabled(@Nullable Boolean enabled) {
            return new Builder().setEnabled(enabled).build(); }

        @NonNull
        public DeviceResult newDeviceListResult(@NonNull List<DeviceListItemEntity> deviceList) {
            // Recognised by isDeviceListResult; getDeviceList returns the list object passed in.
            return new Builder().setType("device_list_result").setDeviceList(deviceList).build(); }

        /**
         * Private, so the Companion field below holds the only instance made here.
         */
        private Companion() {}
    }
    // endregion

    public static final Companion Companion = new Companion();
}
