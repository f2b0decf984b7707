/*
 * Base ViewModel that sends one-shot UI signals to screens through a shared UIChangeLiveData
 * holder of SingleLiveEvent fields, and can run an optional timer on the main thread. Helper
 * methods either post a value (messages, toasts) or call clear on an event with no payload, and
 * screens observe the matching field. observeLiveData starts the timer only when a subclass
 * enables it and keeps the subscription in disposable. onCleared disposes that subscription, so
 * the timer's lifetime ends with the ViewModel.
 */
package com.jalnenor.common_base.viewmodel

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.jalnenor.common_base.event.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.UIMessage

@Suppress("unused")
open class BaseViewModel : ViewModel(){

    private val tag = "BaseViewModel"
    /**
     * Holds the timer subscription from observeLiveData; it stays null while the timer is
     * disabled, so onCleared disposes it only if set.
     */
    var disposable: Disposable? = null

    // UI 联动 LiveData
    val uiChangeLiveData = Companion.UIChangeLiveData()
    /**
     * Event with no payload that each timer tick triggers through clear.
     */
    val singleLiveEvent = SingleLiveEvent<Void>()
    /**
     * 显示加载框
     */
    fun showLoading() {

        uiChangeLiveData.showLoadingEvent.clear()
    }

    /**
     * 隐藏加载框
     */
    fun dismissLoading() {
        uiChangeLiveData.dismissLoadingEvent.clear()
    }

    fun showMessage(message: UIMessage) {
        // Message and toast payloads go through postValue, while the payload-free events in this
        // class go through clear.
        uiChangeLiveData.messageEvent.postValue(message)
    }
    fun notifyText() {
        Log.i("biejitest","24")
        uiChangeLiveData.textEvent.clear()
    }

    fun showToast(msg: String) {
        Log.i("bieji", "333")
        uiChangeLiveData.toastEvent.postValue(msg)
    }

    open fun observeLiveData(owner: LifecycleOwner){
        // Runs only when a subclass overrides isIntervalEnabled; the first tick comes after a
        // fixed 15-second delay and later ticks every intervalSeconds, so with the defaults ticks
        // fire at 15, 30 and 45 s.
        if (isIntervalEnabled) {
            // 3. 使用时间间隔
            disposable = Flowable.interval(
                15L,
                intervalSeconds,
                TimeUnit.SECONDS
            )
                .observeOn(AndroidSchedulers.mainThread()) // 关键：回到 UI 线程处理
                .subscribe { counter ->
                    singleLiveEvent.clear()
                    // counter starts at 0 and grows by one per tick.
                    Log.e(tag,"$counter")

                }
        }
    }
    /**
     * Period between ticks after the first; overriding it leaves the fixed 15-second initial delay
     * unchanged.
     */
    open val intervalSeconds: Long get() = 15L
    open val isIntervalEnabled: Boolean get() = false

    override fun onCleared() {
        super.onCleared()
        // Stops the interval so it no longer fires after the ViewModel is cleared.
        disposable?.dispose()
    }

    companion object {
        /**
         * Many properties here are getter aliases that return the same instance as the field they
         * name, so an event sent under one name reaches observers of every alias.
         */
        class UIChangeLiveData : SingleLiveEvent<Void>() {
            val textEvent = SingleLiveEvent<String>()
            val showLoadingEvent = SingleLiveEvent<Void>()
            val dismissLoadingEvent = SingleLiveEvent<Void>()
            val messageEvent = SingleLiveEvent<UIMessage>()

            val toastEvent = SingleLiveEvent<String>()
            val finishEvent = SingleLiveEvent<Void>()
            val backEvent = SingleLiveEvent<Void>()
            val refreshEvent = SingleLiveEvent<Void>()

            val exitEvent = SingleLiveEvent<Void>()
            val jumpEvent = SingleLiveEvent<Void>()
            val dialogEvent = SingleLiveEvent<Void>()
            val intEvent = SingleLiveEvent<Int>()
            val codeEvent = SingleLiveEvent<Int>()

            // Names the fourth request helpers post to and BaseMVFragment observes.
            val showLoading = SingleLiveEvent<String>()
            /**
             * For example, dismissLoading, dismissProgress and dismissDialogEvent all return
             * dismissLoadingEvent.
             */
            val dismissLoading get() = dismissLoadingEvent
            val dismissProgress get() = dismissLoadingEvent
            val toastMessage get() = toastEvent
            val showToastMessage get() = toastEvent
            val uiMessage get() = messageEvent
            val ignoreMessage get() = textEvent
            val goBack get() = backEvent
            /**
             * Fields declared with = are separate instances, not aliases, so responseCodeEvent and
             * codeEvent do not share events.
             */
            val responseCodeEvent = SingleLiveEvent<Int>()
            val timeoutEvent = SingleLiveEvent<Void>()
            val tokenExpired = SingleLiveEvent<Void>()
            val userExpired = SingleLiveEvent<Void>()
            val loginRequired = SingleLiveEvent<Void>()
            val logoutRequired = SingleLiveEvent<Void>()
            val loggedInElsewhere = SingleLiveEvent<Void>()
            val forbiddenEvent = SingleLiveEvent<Void>()
            val accountBanned get() = forbiddenEvent

            // Names the 4G screens observe.
            val errorCodeEvent get() = codeEvent
            val notifyText get() = textEvent
            val statusEvent = SingleLiveEvent<Int>()
            val haveNoLocationEvent = SingleLiveEvent<Void>()
            val notOfficialSimEvent = SingleLiveEvent<Void>()
            val captureFailedEvent = SingleLiveEvent<Void>()

            // Names the base screens (com.jalnenor.base.base) observe.
            val showDialogEvent get() = showLoading
            /**
             * The showDialogEvent alias just above returns showLoading, a String event, not
             * showLoadingEvent, which the ViewModel's showLoading() method uses.
             */
            val dismissDialogEvent get() = dismissLoadingEvent
            val uiMessageEvent get() = messageEvent
            val tokenExpiredEvent get() = tokenExpired
            val accLoginInOtherPhoneEvent get() = loggedInElsewhere
            val accBanEvent get() = forbiddenEvent
        }
    }
}
