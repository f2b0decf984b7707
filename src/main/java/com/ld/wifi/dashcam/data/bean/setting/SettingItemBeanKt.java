package com.ld.wifi.dashcam.data.bean.setting;

import com.ld.wifi.dashcam.datacover.setting.SettingFunction;

import kotlin.collections.j;

import kotlin.Metadata;
import androidx.annotation.NonNull;
import unnamed.NullChecks;
import androidx.annotation.Nullable;

@Metadata(d1 = "\0(\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a\u000e\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u001a6\u0010\u0004\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\u00032\u0006\u0010\t\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u000b\u001a0\u0010\f\u001a\u00020\u00012\u0006\u0010\r\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\u00032\u0006\u0010\u000e\u001a\u00020\u00032\u0006\u0010\u000f\u001a\u00020\u000b2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011\u001a>\u0010\u0012\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\u00032\u0006\u0010\t\u001a\u00020\u00032\u0006\u0010\u0013\u001a\u00020\u00032\u0006\u0010\u000e\u001a\u00020\u0003\u00a8\u0006\u0014", d2 = {"createGroupHead", "Lcom/ld/wifi/dashcam/data/bean/setting/SettingItemBean;", "groupName", "", "createSwitchOnlyItem", "cmd", "", "name", "displayName", "description", "switchStatus", "", "createSystemItem", "itemPosition", "textValueName", "mCanEnter", "settingFunction", "Lcom/ld/wifi/dashcam/datacover/setting/SettingFunction;", "createTextStatusOnlyItem", "textValue", "module-wifi-dashcam_domesticRelease"}, k = 2, mv = {1, 9, 0}, xi = 48)
public final class SettingItemBeanKt {
    @NonNull
    public static final SettingItemBean createGroupHead(@NonNull String groupName) {
        NullChecks.checkParameterIsNotNull(groupName, "groupName");
        return new SettingItemBean(groupName, 0, 0, 0, 0, "", "", "", "", 0, "", false, true, null, j.H(), null, 32768, null);
    }

    @NonNull
    public static final SettingItemBean createSwitchOnlyItem(@NonNull String groupName, int cmd, @NonNull String name, @NonNull String displayName, @NonNull String description, boolean switchStatus) {
        NullChecks.checkParameterIsNotNull(groupName, "groupName");
        NullChecks.checkParameterIsNotNull(name, "name");
        NullChecks.checkParameterIsNotNull(displayName, "displayName");
        NullChecks.checkParameterIsNotNull(description, "description");
        return new SettingItemBean(groupName, 0, 0, cmd, 0, name, displayName, description, String.valueOf(switchStatus), 1, switchStatus ? "开启" : "关闭", false, true, null, j.H(), null, 32768, null);
    }

    @NonNull
    public static final SettingItemBean createSystemItem(int itemPosition, @NonNull String displayName, @NonNull String textValueName, boolean mCanEnter, @Nullable SettingFunction settingFunction) {
        NullChecks.checkParameterIsNotNull(displayName, "displayName");
        NullChecks.checkParameterIsNotNull(textValueName, "textValueName");
        return new SettingItemBean("SystemSettings", 0, itemPosition, 0, 1, "", displayName, "", "", 0, textValueName, mCanEnter, true, settingFunction, j.H(), null, 32768, null);
    }

    @NonNull
    public static final SettingItemBean createTextStatusOnlyItem(@NonNull String groupName, int cmd, @NonNull String name, @NonNull String displayName, @NonNull String description, @NonNull String textValue, @NonNull String textValueName) {
        NullChecks.checkParameterIsNotNull(groupName, "groupName");
        NullChecks.checkParameterIsNotNull(name, "name");
        NullChecks.checkParameterIsNotNull(displayName, "displayName");
        NullChecks.checkParameterIsNotNull(description, "description");
        NullChecks.checkParameterIsNotNull(textValue, "textValue");
        NullChecks.checkParameterIsNotNull(textValueName, "textValueName");
        return new SettingItemBean(groupName, 0, 0, cmd, 0, name, displayName, description, textValue, 0, textValueName, false, true, null, j.H(), null, 32768, null);
    }
}
