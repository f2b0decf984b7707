package unnamed

import android.graphics.Bitmap
import android.net.Uri
import com.veltetia.overlay.ArHudSkin

/**
 * One LNA compose job of the share screen: the video at inputUri is written to outputPath with the
 * AR overlay of analysisResult (the engine's per-frame vehicles, plates and lanes) and the GPS HUD
 * of segmentIndex burnt in. cropBitmapProvider gives a plate crop (cropRef, anchor time, frame
 * time); hudSkin gives the HUD colours and art.
 */
class Request2(
    val inputUri: Uri,
    val outputPath: String,
    val analysisResult: SeekPointSource,
    val segmentIndex: SegmentIndex?,
    val cropBitmapProvider: (cropRef: String, anchorTimeMs: Long?, timeMs: Long) -> Bitmap?,
    val hudSkin: ArHudSkin,
)
