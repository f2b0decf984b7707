/*
 * Wraps view-model network calls in viewModelScope coroutines and turns their outcome into
 * callbacks and uiChangeLiveData events. executeResponse is the shared gate: a response whose code
 * is in its accepted set reaches the success lambda, and any other code becomes an AppException.
 * The request overloads run the block, dismiss the loading indicator, pass the body through
 * executeResponse and route failures through ExceptionHandle.handleException to an error callback,
 * a toast or status-specific events. requestNoCheck skips the gate and hands over the raw result.
 * UI signals go out through LiveData postValue, so they reach observers on the main thread.
 */
package com.jalnenor.fourth

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_repository.base.BaseResponse
import com.jalnenor.common_repository.http.AppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ExceptionHandle
import unnamed.PreferenceStore
import unnamed.LogHelper

/**
 * @function:类拓展函数
 */

suspend fun <T> executeResponse(
    response: BaseResponse<T>,
    success: suspend CoroutineScope.(T) -> Unit
) {
    // coroutineScope gives success a CoroutineScope receiver and returns only after children
    // launched inside it finish, so anything success throws propagates to the caller just like the
    // AppException below.
    coroutineScope {
        // A code such as 2118 reaches success here, while a code not in this list, for example 1,
        // falls through to the throw with the response's own code and message.
        when (response.code) {
            0,
            200,
            2113,
            2118,
            2125,
            2132,
            6500,
            2126,
            2127,
            2128 -> {
                success(response.data)
            }
            else -> {
                // 接口返回的域继续往上抛异常进行请求异常的接管
                throw AppException(response.code, response.message, null)
            }
        }
    }
}

/**
 * 启动协程并且捕获异常
 */
fun <T> BaseViewModel.launch(
    block: () -> T,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {}
) {
    // block runs on Dispatchers.IO, and only the callbacks come back to the viewModelScope
    // dispatcher; runCatching catches every Throwable from block, CancellationException included,
    // and passes it to error.
    viewModelScope.launch {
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

/**
 * 过滤请求结果，其他全抛异常
 * @param block 请求体方法
 * @param success 成功回调
 * @param error 失败回调
 * @param isShowDialog 是否显示加载框
 * @param loadingMessage 加载框提示内容
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job {
    // The loading indicator is posted inside the coroutine before block runs, and dismissLoading
    // is posted first in both outcome branches.
    return viewModelScope.launch {
        runCatching {
            if (isShowDialog) uiChangeLiveData.showLoading.postValue(loadingMessage)
            //请求体
            block()
        }.onSuccess {
            uiChangeLiveData.dismissLoading.postValue(null)
            // A second runCatching catches a code rejected by executeResponse, or anything success
            // throws, so these never reach the outer onFailure.
            runCatching {
                executeResponse(it) { t -> success(t) }
            }.onFailure { e ->
                error(ExceptionHandle.handleException(e))
                // A non-null message is both logged and toasted; with a null message only the
                // error callback runs.
                ExceptionHandle.handleException(e).message?.let {
                    LogHelper.logError(it)
                    uiChangeLiveData.toastMessage.postValue(it)
                }
            }
        }.onFailure { e ->
            uiChangeLiveData.dismissLoading.postValue(null)
            // Rethrowing cancellation keeps the coroutine cancelled rather than reporting it as a
            // failed request, so neither the error callback nor a toast follows.
            if (e is CancellationException) throw e
            error(ExceptionHandle.handleException(e))
            ExceptionHandle.handleException(e).message?.let {
                LogHelper.logError(it)
                uiChangeLiveData.toastMessage.postValue(it)
            }
        }
    }
}


/**
 * 过滤请求结果，异常按状态码分发
 * @param block 请求体方法
 * @param success 成功回调
 * @param isShowDialog 是否显示加载框
 * @param loadingMessage 加载框提示内容
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job {
    // This overload takes no error callback, so outcomes reach the caller only through success,
    // uiChangeLiveData events, toasts and logs.
    return viewModelScope.launch {
        runCatching {
            if (isShowDialog) uiChangeLiveData.showLoading.postValue(loadingMessage)
            //请求体
            block()
        }.onSuccess {
            uiChangeLiveData.dismissLoading.postValue(null)
            runCatching {
                executeResponse(it) { t ->
                    Log.i("dddddddddd", "request:  " + it.code)
                    // it still refers to the outer response, because the lambda's own parameter is
                    // t; so code 2125 posts responseCodeEvent, 6500 posts codeEvent, and only 0,
                    // 200, 2126, 2127 and 2128 reach success.
                    when (it.code) {
                        2113, 2118, 2125 -> uiChangeLiveData.responseCodeEvent.postValue(it.code)
                        2132 -> uiChangeLiveData.codeEvent.postValue(it.code)
                        6500 -> uiChangeLiveData.codeEvent.postValue(it.code)
                        else -> success(t)
                    }
                }
            }.onFailure { e ->
                ExceptionHandle.handleException(e).message?.let {
                    LogHelper.logError(it)
                    uiChangeLiveData.toastMessage.postValue(it)
                }
                // 按状态码清除登录信息或通知界面
                when (val status = ExceptionHandle.handleException(e).status) {
                    // Statuses 1010 to 1013 all blank the stored token and user before signalling,
                    // so observers already find no session; each status posts its own event.
                    1010 -> {
                        PreferenceStore.putValue("token", "")
                        PreferenceStore.putValue("user", "")
                        uiChangeLiveData.tokenExpired.postValue(null)
                    }
                    1011 -> {
                        PreferenceStore.putValue("token", "")
                        PreferenceStore.putValue("user", "")
                        uiChangeLiveData.userExpired.postValue(null)
                    }
                    1013 -> {
                        PreferenceStore.putValue("token", "")
                        PreferenceStore.putValue("user", "")
                        uiChangeLiveData.loginRequired.postValue(null)
                    }
                    1012 -> {
                        PreferenceStore.putValue("token", "")
                        PreferenceStore.putValue("user", "")
                        uiChangeLiveData.logoutRequired.postValue(null)
                    }
                    // 3010 and the statuses below keep stored login data and only notify; a status
                    // not listed gets the toast above and nothing more.
                    3010 -> {
                        uiChangeLiveData.forbiddenEvent.postValue(null)
                    }
                    2001, 3104 -> {
                        uiChangeLiveData.codeEvent.postValue(status)
                    }
                    3001, 3002, 3003 -> {
                        uiChangeLiveData.codeEvent.postValue(status)
                    }
                }
            }
        }.onFailure { e ->
            uiChangeLiveData.dismissLoading.postValue(null)
            // A failure of block itself produces no toast; only a message containing timeout
            // raises timeoutEvent.
            ExceptionHandle.handleException(e).message?.let {
                LogHelper.logError("ExceptionHandle:$it")
                if (it.contains("timeout")) {
                    uiChangeLiveData.timeoutEvent.postValue(null)
                }
            }
        }
    }
}

/**
 * 不过滤请求结果
 * @param block 请求体方法
 * @param success 成功回调
 * @param error 失败回调
 * @param isShowDialog 是否显示加载框
 * @param loadingMessage 加载框提示内容
 */
fun <T> BaseViewModel.requestNoCheck(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job {
    // The indicator is posted from the calling thread before the coroutine starts, and is
    // dismissed only when isShowDialog requested it.
    if (isShowDialog) {
        Log.i("biejitest", "115")
        uiChangeLiveData.showLoading.postValue(loadingMessage)
    }
    return viewModelScope.launch {
        runCatching {
            //请求体
            block()
        }.onSuccess {
            // success receives block's value as is, with no code filtering or BaseResponse
            // involved.
            if (isShowDialog) uiChangeLiveData.dismissLoading.postValue(null)
            success(it)
        }.onFailure { e ->
            if (isShowDialog) uiChangeLiveData.dismissLoading.postValue(null)
            if (e is CancellationException) throw e
            error(ExceptionHandle.handleException(e))
            // A message containing timeout and one containing the UnknownHostException class name
            // both raise the same timeoutEvent, and a toast follows whenever a message exists.
            ExceptionHandle.handleException(e).message?.let {
                LogHelper.logError(it)
                //请求网络超时
                if (it.contains("timeout")) {
                    uiChangeLiveData.timeoutEvent.postValue(null)
                }
                if (it.contains("java.net.UnknownHostException")) {
                    //网络异常
                    uiChangeLiveData.timeoutEvent.postValue(null)
                }
                uiChangeLiveData.toastMessage.postValue(it)
            }
        }
    }
}
