package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * The host side of a device time-line page (BaseTimelineFragment and its subclasses): the gallery
 * screen hands it the clip list (onStrokeAdded) and drives it through these calls. Every member has
 * a default body, so a page overrides only what it supports.
 */
interface CanvasHost {

    fun getContentView(): View? = null

    fun getParentView(): ViewGroup? = null

    /** The page asks its host to list the files again. */
    fun setOnCloseListener(onRefresh: (() -> Unit)?) {}

    fun undo() {}

    fun deletePaths(deletedPaths: List<String>) {}

    /** A new clip list from the host. */
    fun onStrokeAdded(snapshot: PlayerMessage) {}

    /** The second argument answers whether the path may be downloaded. */
    fun setOnPathSaved(onCheck: ((String, (Boolean) -> Unit) -> Unit)?) {}

    fun setArSwitchClickListener(onClick: (() -> Unit)?) {}

    fun setArSwitchEnabled(enabled: Boolean) {}

    fun setArSwitchVisible(visible: Boolean) {}

    fun selectDate(dateString: String) {}

    fun setLoopSeconds(seconds: Int) {}

    fun onTabActiveChanged(active: Boolean) {}

    fun setOnFullscreenChanged(callback: (Boolean) -> Unit) {}

    fun setOnMediaPathChanged(onChanged: ((String?) -> Unit)?) {}

    fun setOnPlayingChanged(onChanged: ((Boolean) -> Unit)?) {}

    fun setOnShowDateList(onShow: (String?, List<String>) -> Unit) {}

    fun setOnShowDate(onShow: (String) -> Unit) {}

    fun setOnDownloadClick(onClick: (TimePart) -> Unit) {}

    fun setTimelineEnabled(enable: Boolean) {}

    fun pause() {}

    fun resume() {}

    fun refresh() {}

    fun isPlaying(): Boolean = false

    fun getDuration(): Long = 0L

    fun getCurrentPosition(): Long = 0L
}
