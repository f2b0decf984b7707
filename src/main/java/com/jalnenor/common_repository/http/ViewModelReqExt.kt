/*
 * Runs ViewModel work in coroutines on viewModelScope, so each job is cancelled along with the
 * ViewModel. A request passes the BaseResponse from its suspending block to executeResponse. That
 * call hands the data to success for accepted codes and throws AppException for any other code.
 * Failures are mapped by ExceptionHandle and reported through uiChangeLiveData events, and some
 * statuses first call clearLoginCache to reset the stored keys in PreferenceStore. launch is a
 * plainer variant that runs a non-suspending block on Dispatchers.IO and only forwards its result
 * or failure.
 */
package com.jalnenor.common_repository.http

import androidx.lifecycle.viewModelScope
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_repository.base.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.ExceptionHandle
import unnamed.PreferenceStore

/**
 * 功能：简化协程的操作
 **/
//用于重置、清除用户相关的缓存数据
fun clearLoginCache() {
    // Each key is overwritten with an empty string, so code that reads it after a reset gets ""
    // back.
    PreferenceStore.putValue("token", "")
    PreferenceStore.putValue("user", "")
    PreferenceStore.putValue("community_token", "")
    PreferenceStore.putValue("ling_du_region", "")
    // The id key gets -1 because it holds an Int.
    PreferenceStore.putValue("community_user_id", -1)
}

//定义一个用于处理网络请求响应的辅助函数 executeResponse。
//它检查响应码，根据类型处理成功或错误情况。
suspend fun <T> executeResponse(
    response: BaseResponse<T>,
    success: suspend CoroutineScope.(T) -> Unit
) {
    // coroutineScope gives success a CoroutineScope receiver and does not return until any
    // children it launches finish, so their failures surface to the caller.
    coroutineScope {
        when (response.code) {
            // Six codes count as success. For example, code 200 calls success(response.data),
            // while code 500 throws AppException(500, message), which the caller's runCatching
            // catches.
            0, 200,6500,2126,2127,2128 -> success(response.data)
            else ->throw AppException(response.code, response.message)
        }
    }
}

//在IO线程执行耗时操作
//管理异常处理和结果回调：
fun <T> BaseViewModel.launch(
    block: () -> T,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {}
) {
    // viewModelScope runs on the main dispatcher, so success and error run there once withContext
    // returns from IO.
    viewModelScope.launch {
        // runCatching catches every Throwable, so any exception thrown by block goes to error.
        runCatching {
            withContext(Dispatchers.IO) {
                block()
            }
        }.onSuccess {
            success(it)
        }.onFailure {
            error(it)
        }
    }
}


//用于执行网络请求并在后台线程处理响应。根据请求的成功与失败，进行相应的回调处理和错误管理。
//block：代表网络请求的挂起函数，返回一个包含数据的 BaseResponse<T> 对象。
//success: 请求成功后的回调函数，传递请求返回的数据。
//error: 请求失败后的回调函数，传递 AppException 类型的错误对象。
//isShowDialog: 是否在请求开始时显示加载对话框，默认为 false。
//loadingMessage: 显示在加载对话框中的提示信息，默认为 "请求网络中..."。
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job =
    viewModelScope.launch {
        // Loading is posted inside the coroutine. Exceptions from block end in the outer
        // onFailure, while rejected codes end in the inner one.
        runCatching {
            if (isShowDialog) uiChangeLiveData.showLoading
                .postValue(loadingMessage) //如果 isShowDialog 为 true，则显示加载对话框并设置加载信息。
            block()
        }
            .onSuccess {
                // Dismiss is posted before the code check, and even when isShowDialog is false, so
                // the dialog closes for both accepted and rejected codes.
                uiChangeLiveData.dismissLoading.postValue(null)
                // This inner runCatching catches the AppException for rejected codes and anything
                // thrown by success.
                runCatching {
                    executeResponse(it) { value ->
                        success(value)
                    }
                }.onFailure { throwable -> //如果在 executeResponse 成功处理后发生异常，执行内部异常处理
                    error(ExceptionHandle.handleException(throwable))
                    // The message and status read from this mapped exception drive the notice and
                    // the status switch below.
                    val exception = ExceptionHandle.handleException(throwable)
                    var msg=exception.message
                    if (msg != null) {
                        AppLogger.logError(msg)
                        uiChangeLiveData.notifyText.postValue(msg)
                    }
                    // For example, status 1011 clears the login cache and then posts userExpired.
                    // Status 3010 posts forbiddenEvent without clearing. Any other status only
                    // produces the message notice above.
                    when (exception.status) { //如果异常是登录过期处理，清除缓存。
                        1010 -> {
                            clearLoginCache()
                            uiChangeLiveData.tokenExpired.postValue(null)
                        }
                        1011 -> {
                            clearLoginCache()
                            uiChangeLiveData.userExpired.postValue(null)
                        }
                        1013 -> {
                            clearLoginCache()
                            uiChangeLiveData.loginRequired.postValue(null)
                        }
                        1012 -> {
                            clearLoginCache()
                            uiChangeLiveData.logoutRequired.postValue(null)
                        }
                        3010 -> {
                            uiChangeLiveData.forbiddenEvent.postValue(null)
                        }
                    }
                }
            }
            .onFailure { //如果在执行 block() 发生异常，则直接在 onFailure 中处理该异常，同样确保隐藏加载对话框
                uiChangeLiveData.dismissLoading.postValue(null)
                // Cancellation is rethrown after the dismiss, so the coroutine stays cancelled and
                // neither error nor notifyText fires for it.
                if (it is CancellationException) throw it
                error(ExceptionHandle.handleException(it))
                var msg=ExceptionHandle.handleException(it).message
                if (msg != null) {
                    AppLogger.logError(msg)
                    uiChangeLiveData.notifyText.postValue(msg)
                }
            }
    }

/**
 * This overload follows the same flow without an error callback. Rejected codes still post
 * notifyText and the status events, while failures of block only log and may post timeoutEvent.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job =
    viewModelScope.launch {
        runCatching {
            if (isShowDialog) uiChangeLiveData.showLoading
                .postValue(loadingMessage)
            block()
        }
            .onSuccess {
                uiChangeLiveData.dismissLoading.postValue(null)
                runCatching {
                    executeResponse(it) { value ->
                        success(value)
                    }
                }.onFailure { throwable ->
                    var msg=ExceptionHandle.handleException(throwable).message
                    if (msg != null) {
                        AppLogger.logError(msg)
                        uiChangeLiveData.notifyText.postValue(msg)
                    }
                    // This overload clears the whole login cache, including the community keys.
                    when (ExceptionHandle.handleException(throwable).status) {
                        1010 -> {
                            clearLoginCache()
                            uiChangeLiveData.tokenExpired.postValue(null)
                        }
                        1011 -> {
                            clearLoginCache()
                            uiChangeLiveData.userExpired.postValue(null)
                        }
                        1013 -> {
                            clearLoginCache()
                            uiChangeLiveData.loginRequired.postValue(null)
                        }
                        1012 -> {
                            clearLoginCache()
                            uiChangeLiveData.logoutRequired.postValue(null)
                        }
                        3010 -> {
                            uiChangeLiveData.forbiddenEvent.postValue(null)
                        }
                    }
                }
            }
            .onFailure {
                uiChangeLiveData.dismissLoading.postValue(null)
                //异常的转换处理
                val message = ExceptionHandle.handleException(it).message
                if (message != null) {
                    // Failures of block post no notifyText here. contains is case-sensitive, so
                    // "connect timeout" posts timeoutEvent but "Timeout" does not.
                    AppLogger.logError("ExceptionHandle:" + message)  //输出错误消息
                    if (message.contains("timeout")) {
                        uiChangeLiveData.timeoutEvent
                            .postValue(null)
                    }
                }
            }
    }


/**
 * This takes a raw T? instead of a BaseResponse, so no code check runs and any value, including
 * null, goes straight to success.
 */
fun <T> BaseViewModel.requestNoCheck(
    block: suspend () -> T?,
    success: (T?) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job {
    // showLoading is posted on the caller's thread before launch, unlike request, which posts it
    // inside the coroutine.
    if (isShowDialog) uiChangeLiveData.showLoading
        .postValue(loadingMessage)
    return viewModelScope.launch {
        runCatching {
            block()
        }
            .onSuccess {
                uiChangeLiveData.dismissLoading.postValue(null)
                success(it)
            }
            .onFailure {
                uiChangeLiveData.dismissLoading.postValue(null)
                // As in request, cancellation skips error, logging and the notices.
                if (it is CancellationException) throw it
                error(ExceptionHandle.handleException(it))
                //异常的转换处理
                var msg=ExceptionHandle.handleException(it).message
                if (msg != null) {
                    AppLogger.logError(msg)
                }
                // When the mapped message is null, logging, timeoutEvent and notifyText are all
                // skipped.
                if (msg?.contains("timeout") == true) {
                    uiChangeLiveData.timeoutEvent.postValue(null)
                }
                msg?.let{ uiChangeLiveData.notifyText.postValue(it)}
            }
    }
}
