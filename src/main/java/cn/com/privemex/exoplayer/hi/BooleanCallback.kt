/*
 * Adapts a plain Boolean lambda to the fragment's full-screen change listener.
 */
package cn.com.privemex.exoplayer.hi

class BooleanCallback(private val callback: (Boolean) -> Unit) : HiVideoTimeFragment.FullScreenListener {
    override fun onFullScreenChanged(value: Boolean) {
        callback(value)
    }
}
