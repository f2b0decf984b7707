package unnamed

import com.jalnenor.fourth.entity.LastLocationEntity

/**
 * A last-location answer together with the serial it was asked for, so the home page can drop
 * answers for a device it has switched away from.
 */
data class DeviceLastLocationResult(val deviceSn: String, val location: LastLocationEntity)
