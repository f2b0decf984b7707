package com.jalnenor.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalnenor.util.SpUtil
import com.google.gson.annotations.SerializedName

/**
 * userId defaults at construction to the int stored under domainIndex (with 1000 passed as its
 * default) followed by the f_acc string. For example, 1000 plus an account value abc gives
 * 1000abc. Gson sets fields without calling this constructor, so rows parsed from JSON may not get
 * this default. awaken and channelCount default to 0, which matches the DEFAULT 0 in their
 * migrations.
 */
@Entity
data class DeviceListItemEntity(

    @PrimaryKey(autoGenerate = true) var yId: Int = 0,
    //自定义主键
    @ColumnInfo("deviceModel") @SerializedName("deviceModel") val deviceModel: String?,
    @ColumnInfo("deviceName") @SerializedName("deviceName") val deviceName: String?,
    @ColumnInfo("deviceSn") @SerializedName("deviceSn") val deviceSn: String?,
    @ColumnInfo("deviceType") @SerializedName("deviceType") val deviceType: Int,
    @ColumnInfo("deviceWifi") @SerializedName("deviceWifi") val deviceWifi: String?,
    @ColumnInfo("firmwareVersion") @SerializedName("firmwareVersion") val firmwareVersion: String?,
    @ColumnInfo("firstUseTime") @SerializedName("firstUseTime") val firstUseTime: String?,
    @ColumnInfo("id") @SerializedName("id") val id: Int,
    @ColumnInfo("lastUseTime") @SerializedName("lastUseTime") val lastUseTime: String?,
    @ColumnInfo("carName") @SerializedName("carName") var carName: String?,
    @ColumnInfo("status") @SerializedName("status") var status: Int,
    @ColumnInfo("terminalPhone") @SerializedName("terminalPhone") val terminalPhone: String?,
    @ColumnInfo("imei") @SerializedName("imei") val imei: String?,
    @ColumnInfo("iccid") @SerializedName("iccid") val iccid: String?,
    @ColumnInfo("bindTime") @SerializedName("bindTime") var bindTime: String?,
    @ColumnInfo("isSelect") var isSelect: Boolean = false,
    @ColumnInfo("exist") @SerializedName("exist") val exist: Int,
    @ColumnInfo("WifiSSID") @SerializedName("WifiSSID") val WifiSSID: String?,
    @ColumnInfo("WifiPWD") @SerializedName("WifiPWD") val WifiPWD: String?,
    @ColumnInfo("deviceNetworkingType") @SerializedName("deviceNetworkingType")  var deviceNetworkingType: Int = 0,
    @ColumnInfo("userId", defaultValue = "") var userId: String = SpUtil.decodeIntWithDefault("domainIndex", 1000).toString()+ SpUtil.decodeString("f_acc"),
    @ColumnInfo("WIFIPrefix") val wifiPrefix:String?,
    @ColumnInfo("awaken")  val awaken: Int=0,
    @ColumnInfo("channelCount")  val channelCount: Int = 0,


    )
