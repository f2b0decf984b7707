package com.ld.wifi.dashcam.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * The live screen's picture for devices that preview as MJPEG frames (ActivityDashcamLiveBinding
 * mjpegPreview). Nothing in the code hands it frames, so it stays an empty image view.
 */
class MjpegPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr)
