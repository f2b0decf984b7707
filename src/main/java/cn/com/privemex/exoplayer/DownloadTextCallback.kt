/*
 * Updates the download label once a download state check finishes, but only if the result still
 * belongs to the current request and view binding.
 */
package cn.com.privemex.exoplayer

import cn.com.privemex.exoplayer.databinding.FragmentVideoTimeBinding

class DownloadTextCallback(
    private val requestId: Long,
    private val fragment: BaseTimelineFragment,
    private val currentBinding: FragmentVideoTimeBinding
) : (Boolean) -> Unit {
    override fun invoke(downloadState: Boolean) {
        // A newer request changes the fragment's id, so results from older requests are dropped.
        if (requestId != BaseTimelineFragment.getDownloadRequestId(fragment)) return
        // Identity check: if the view was recreated, the old binding is stale and must not be
        // written to.
        if (BaseTimelineFragment.getBindingOf(fragment) !== currentBinding) return
        currentBinding.tvVideoText.setText(
            if (downloadState) {
                R.string.down_had_video
            } else {
                R.string.down_load_video
            }
        )
    }
}
