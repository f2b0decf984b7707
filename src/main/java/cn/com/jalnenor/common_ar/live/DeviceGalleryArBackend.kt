package cn.com.jalnenor.common_ar.live

import cn.com.jalnenor.common_ar.ArLicenseEntity

/**
 * The AR engine a device-gallery session runs on; channel is the licence report channel
 * (ArLicenseEntity.CHANNEL_*).
 */
enum class DeviceGalleryArBackend(val channel: Int) {
    DALTEREX(ArLicenseEntity.CHANNEL_EXTERNAL),
    LNA(ArLicenseEntity.CHANNEL_LNDU)
}
