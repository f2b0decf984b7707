package unnamed

import android.graphics.Bitmap
import com.veltetia.vision.RecognitionResult

/** Reads the text of a plate crop. */
interface PlateRecognizer {
    val identity: RecognizerIdentity

    fun recognize(bitmap: Bitmap): RecognitionResult

    fun release()
}
