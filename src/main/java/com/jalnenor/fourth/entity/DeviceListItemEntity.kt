package com.jalnenor.fourth.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A device of the devices tab, as the cloud lists it and as the 4G module's database keeps it
 * (unnamed.DeviceListItemDao). yId 0 lets Room assign the key on insert; id is the cloud's id.
 * userId is domainIndex followed by the account, so rows stay per account; mIsLocalAddDevice
 * marks a Wi-Fi device added on this phone, which every account sees. The column order is the
 * one DeviceListItemDao2 writes and reads.
 */
@Entity
data class DeviceListItemEntity(
    @PrimaryKey(autoGenerate = true) var yId: Int = 0,
    @ColumnInfo("deviceModel") @SerializedName("deviceModel") var deviceModel: String?,
    @ColumnInfo("deviceName") @SerializedName("deviceName") var deviceName: String?,
    @ColumnInfo("deviceSn") @SerializedName("deviceSn") var deviceSn: String?,
    @ColumnInfo("deviceType") @SerializedName("deviceType") var deviceType: Int,
    @ColumnInfo("deviceWifi") @SerializedName("deviceWifi") var deviceWifi: String?,
    @ColumnInfo("firmwareVersion") @SerializedName("firmwareVersion") var firmwareVersion: String?,
    @ColumnInfo("firstUseTime") @SerializedName("firstUseTime") var firstUseTime: String?,
    @ColumnInfo("id") @SerializedName("id") var id: Int,
    @ColumnInfo("lastUseTime") @SerializedName("lastUseTime") var lastUseTime: String?,
    @ColumnInfo("carName") @SerializedName("carName") var carName: String?,
    @ColumnInfo("status") @SerializedName("status") var status: Int,
    @ColumnInfo("terminalPhone") @SerializedName("terminalPhone") var terminalPhone: String?,
    @ColumnInfo("imei") @SerializedName("imei") var imei: String?,
    @ColumnInfo("iccid") @SerializedName("iccid") var iccid: String?,
    @ColumnInfo("bindTime") @SerializedName("bindTime") var bindTime: String?,
    @ColumnInfo("isSelect") var isSelect: Boolean = false,
    @ColumnInfo("exist") @SerializedName("exist") var exist: Int,
    @ColumnInfo("WifiSSID") @SerializedName("WifiSSID") var wifiSSID: String?,
    @ColumnInfo("WifiPWD") @SerializedName("WifiPWD") var wifiPWD: String?,
    @ColumnInfo("deviceNetworkingType") @SerializedName("deviceNetworkingType") var deviceNetworkingType: Int = 0,
    @ColumnInfo("userId", defaultValue = "") var userId: String?,
    @ColumnInfo("wifiPrefix") @SerializedName("wifiPrefix") var wifiPrefix: String?,
    @ColumnInfo("awaken") @SerializedName("awaken") var awaken: Int = 0,
    @ColumnInfo("channelCount") @SerializedName("channelCount") var channelCount: Int = 0,
    @ColumnInfo("canRemotePlayBack") @SerializedName("canRemotePlayBack") var canRemotePlayBack: Int = 0,
    @ColumnInfo("simManufacturer", defaultValue = "ecar") @SerializedName("simManufacturer") var simManufacturer: String? = "ecar",
    @ColumnInfo("overseas") @SerializedName("overseas") var overseas: Int = 0,
    @ColumnInfo("voiceSupport") @SerializedName("voiceSupport") var voiceSupport: Int = 0,
    @ColumnInfo("requireOfficialSimCard") @SerializedName("requireOfficialSimCard") var requireOfficialSimCard: Int = 0,
    @ColumnInfo("shareCount") @SerializedName("shareCount") var shareCount: Int = 0,
    @ColumnInfo("largeImage") @SerializedName("largeImage") var largeImage: String? = null,
    @ColumnInfo("smallImage") @SerializedName("smallImage") var smallImage: String? = null,
    @ColumnInfo("shareStatus") @SerializedName("shareStatus") var shareStatus: Int = 0,
    @ColumnInfo("deviceShareMaxCount") @SerializedName("deviceShareMaxCount") var deviceShareMaxCount: Int = 0,
    @ColumnInfo("osSupported") @SerializedName("osSupported") var osSupported: Int = 0,
    @ColumnInfo("protocol") @SerializedName("protocol") var protocol: Int = 0,
    @ColumnInfo("mIsLocalAddDevice") var mIsLocalAddDevice: Boolean = false,
)
