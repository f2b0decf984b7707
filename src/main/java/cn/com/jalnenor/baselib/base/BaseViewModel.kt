/*
 * Lets a screen's ViewModel raise one-shot UI events: loading shown, loading hidden, a toast text
 * or a UIMessage2. Each event is a SingleLiveEvent kept in UIChangeLiveData, where an observer
 * picks it up. dismissLoading, showMessage and postResult only forward to hideLoading, showToast
 * and navigate.
 */
package cn.com.jalnenor.baselib.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import cn.com.jalnenor.baselib.event.SingleLiveEvent
import unnamed.UIMessage2

/**
 * ViewModel base of the baselib screens: loading, toast and message events that BaseActivity
 * observes.
 */
open class BaseViewModel : ViewModel() {

    val uiChangeLiveData = UIChangeLiveData()

    fun showLoading() {
        // Loading events carry no value, so they are fired with call(); toast and message events
        // are sent with postValue.
        uiChangeLiveData.showLoadingEvent().call()
    }

    fun hideLoading() {
        uiChangeLiveData.dismissLoadingEvent().call()
    }

    fun dismissLoading() {
        hideLoading()
    }

    fun showToast(msg: String) {
        uiChangeLiveData.toastEvent().postValue(msg)
    }

    fun showMessage(msg: String) {
        showToast(msg)
    }

    fun navigate(message: UIMessage2) {
        uiChangeLiveData.messageEvent().postValue(message)
    }

    fun postResult(message: UIMessage2) {
        navigate(message)
    }

    /**
     * Does nothing by default; a subclass may override it to observe through owner.
     */
    open fun observeUiEvents(owner: LifecycleOwner) {}

    /**
     * Each getter returns the same instance on every call, so an observer registered once keeps
     * receiving later events.
     */
    class UIChangeLiveData {
        private val showLoading = SingleLiveEvent<Void>()
        private val dismissLoading = SingleLiveEvent<Void>()
        private val toast = SingleLiveEvent<String>()
        private val message = SingleLiveEvent<UIMessage2>()

        fun showLoadingEvent(): SingleLiveEvent<Void> = showLoading
        fun dismissLoadingEvent(): SingleLiveEvent<Void> = dismissLoading
        fun toastEvent(): SingleLiveEvent<String> = toast
        fun messageEvent(): SingleLiveEvent<UIMessage2> = message
    }
}
