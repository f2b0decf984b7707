package com.ld.wifi.dashcam.data.bean.setting

import com.ld.wifi.dashcam.datacover.setting.SettingFunction

/**
 * One row of the dashcam settings list.
 * itemType 0 = group head, otherwise a setting row; itemPosition = SettingItemPositionEnum position
 * (head/center/footer/all of its group); itemValueType 1 = the row is a switch, 0 = it shows its
 * value text; itemFunction = what entering the row does; itemOptions = the values it can take.
 */
data class SettingItemBean(
    var groupName: String,
    var sort: Int,
    var itemPosition: Int,
    var cmd: Int,
    var itemType: Int,
    var itemName: String,
    var itemDisplayName: String,
    var itemDescription: String,
    var itemValue: String,
    var itemValueType: Int,
    var itemValueName: String,
    var mCanEnter: Boolean,
    var isVisible: Boolean,
    var itemFunction: SettingFunction?,
    var itemOptions: List<ItemOption>,
    var extra: Any? = null
) {
    /** ADAS rows: the sub-switches edited on the ADAS list screen; null for other rows. */
    var adasSubItems: List<SettingItemBean>? = null
}

// The builders below are the Kotlin form of SettingItemBeanKt.java (same JVM class name).

fun createGroupHead(groupName: String): SettingItemBean {
    return SettingItemBean(groupName, 0, 0, 0, 0, "", "", "", "", 0, "", false, true, null, emptyList())
}

fun createSwitchOnlyItem(
    groupName: String,
    cmd: Int,
    name: String,
    displayName: String,
    description: String,
    switchStatus: Boolean
): SettingItemBean {
    return SettingItemBean(
        groupName, 0, 0, cmd, 0, name, displayName, description, switchStatus.toString(), 1,
        if (switchStatus) "开启" else "关闭", false, true, null, emptyList()
    )
}

fun createSystemItem(
    itemPosition: Int,
    displayName: String,
    textValueName: String,
    mCanEnter: Boolean,
    settingFunction: SettingFunction?
): SettingItemBean {
    return SettingItemBean(
        "SystemSettings", 0, itemPosition, 0, 1, "", displayName, "", "", 0, textValueName, mCanEnter,
        true, settingFunction, emptyList()
    )
}

fun createTextStatusOnlyItem(
    groupName: String,
    cmd: Int,
    name: String,
    displayName: String,
    description: String,
    textValue: String,
    textValueName: String
): SettingItemBean {
    return SettingItemBean(
        groupName, 0, 0, cmd, 0, name, displayName, description, textValue, 0, textValueName, false,
        true, null, emptyList()
    )
}
