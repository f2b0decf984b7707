/*
 * Forwards fullscreen changes from the fragment's listener interface to a plain lambda.
 */
package cn.com.privemex.exoplayer

class BooleanListenerAdapter(
    private val block: (Boolean) -> Unit
) : BaseTimelineFragment.FullscreenListener {
    override fun onFullscreenChanged(isFullscreen: Boolean) {
        block(isFullscreen)
    }
}
