package cn.com.privemex.exoplayer.yizhi

import android.content.Context
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory

/**
 * ExoPlayer sources for the TS clips of the Yizhi models whose streams start without a key frame
 * or carry no access-unit markers (the models DeviceTsUrlChecker names).
 */
object YizhiTsMediaSourceFactory {

    private val SUPPORTED_MODELS = setOf("HS996X MAX", "HS880B MAX", "M500S")

    @JvmStatic
    fun isSupportedModel(model: String?): Boolean =
        model != null && SUPPORTED_MODELS.contains(model.trim().uppercase())

    @JvmStatic
    fun create(context: Context): MediaSource.Factory {
        val extractors = DefaultExtractorsFactory().setTsExtractorFlags(
            DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES or
                DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS
        )
        return ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context), extractors)
    }
}
