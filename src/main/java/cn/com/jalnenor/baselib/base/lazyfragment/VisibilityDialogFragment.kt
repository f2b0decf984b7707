/*
 * Works out whether a DialogFragment is really in front of the user from its resume state, hidden
 * state and user-visible hint, and reports each change through the LazyFragmentCallbacks hooks.
 * onResume, onPause, onHiddenChanged and setUserVisibleHint all lead into dispatchVisible or
 * dispatchInvisible. These change the visible flag only on a real transition and then pass the
 * same transition down to child fragments of this type. The first visible transition calls
 * lazyLoad and each later one calls onVisible.
 */
package cn.com.jalnenor.baselib.base.lazyfragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * VisibilityDialogFragment
 * 描述：一个在父视图可见情况下，区分fragment本身的可见状态，防止LazyFragment的嵌套显示隐藏效果紊乱的欠缺
 */
open class VisibilityDialogFragment @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0
) :
    DialogFragment(contentLayoutId), LazyFragmentCallbacks {
    private var visible // 标志位，标志当前是否可见
            = false
    /**
     * Cleared on the first successful visible dispatch and never set again, so lazyLoad runs at
     * most once per instance.
     */
    private var firstVisible = true

    /**
     * 若是初始就show的Fragment 为了触发该事件 需要先hide再show
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dispatchInvisible()
        } else {
            dispatchVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        if (visible) {
            dispatchInvisible()
        }
    }

    override fun onResume() {
        super.onResume()
        // dispatchVisible checks the hidden state and the hint again, so resuming a hidden
        // fragment, or one whose hint is false, changes nothing.
        if (!visible) {
            dispatchVisible()
        }
    }

    override fun isPrepared(): Boolean {
        return visible
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            dispatchVisible()
        } else {
            dispatchInvisible()
        }
    }

    private fun dispatchVisibleToChildren() {
        // Only direct children of this type are told; each one runs its own checks and then
        // recurses into its own children.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is VisibilityDialogFragment) {
                fragment.dispatchVisible()
            }
        }
    }

    private fun dispatchInvisibleToChildren() {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is VisibilityDialogFragment) {
                fragment.dispatchInvisible()
            }
        }
    }

    private fun dispatchInvisible() {
        if (visible) {
            // 标志位 防止dispatchInvisible多次回调,导致生命周期错乱
            visible = false
            onInvisible()
            dispatchInvisibleToChildren()
        }
    }

    private fun dispatchVisible() {
        // 父 Fragment 不可见时不分发
        if (parentFragment is VisibilityFragment) {
            val parentF = parentFragment as VisibilityFragment?
            if (!parentF!!.isPrepared()) {
                return
            }
        }
        // All four conditions must hold: a resumed, shown fragment whose userVisibleHint is false
        // stays invisible until setUserVisibleHint(true) arrives.
        if (isResumed && !isHidden && userVisibleHint && !visible) {
            // The flag is set before any hook runs, so a nested dispatchVisible made during these
            // calls finds it true and does nothing.
            visible = true
            initView2()
            // The first visible dispatch calls lazyLoad(). Every later one calls onVisible().
            if (firstVisible) {
                firstVisible = false
                lazyLoad()
            } else {
                onVisible()
            }
            dispatchVisibleToChildren()
        }
    }
}
