package unnamed

import com.jalnenor.fourth.entity.MonetEntity

/**
 * A source that asks a Wi-Fi dashcam for its 4G/"monet" identity; null when the device does not
 * answer or the answer cannot be read. (Kotlin form of the minified MonetDataSource.java, which
 * stays out of the build.)
 */
interface MonetDataSource {
    suspend fun fetchMonet(): MonetEntity?
}
