package cn.com.jalnenor.community.widgets

import com.flyco.tablayout.listener.OnTabSelectListener

class OnTabSelectListenerWrapper : OnTabSelectListener{

    /**
     * Either callback may stay null; that tab event is then ignored.
     */
    var onTabReselect: ((Int) -> Unit?)? = null
    var onTabSelect: ((Int) -> Unit?)? = null

    override fun onTabSelect(position: Int) {
        onTabSelect?.let { it(position) }
    }

    /** Sets the select callback, in the call form the tab screens use. */
    fun onTabSelect(block: (Int) -> Unit) {
        onTabSelect = block
    }

    override fun onTabReselect(position: Int) {
        onTabReselect?.let { it(position) }
    }
}
