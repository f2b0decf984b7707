/*
 * Runs repository calls as coroutines on GlobalScope, with the request block on Dispatchers.IO and
 * its outcome sent to success or error callbacks. The request functions expect a BaseResponse and
 * pass it through executeResponseRepois. That function unwraps data only for code 200 and
 * otherwise throws AppException. requestNoCheck skips that check and hands the block's result
 * straight to success. Failures are mapped through ExceptionHandle.handleException before they
 * reach error, and the Jobs returned belong to GlobalScope rather than to any caller.
 */
package com.jalnenor.common_repository.base

import com.jalnenor.common_repository.http.AppException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ExceptionHandle

// 检查响应的状态码，成功时把数据交给success处理，否则抛出AppException
suspend fun <T : Any> executeResponseRepois(
    response: BaseResponse<T>,
    success: suspend CoroutineScope.(T) -> Unit
) {
    // coroutineScope gives success a scope as its receiver and returns only after any coroutines
    // that success launches have finished; an AppException thrown inside propagates out to the
    // caller.
    coroutineScope {
        when {
            //http code == 200
            response.code == 200 -> {
                val data = response.data
                // With code 200 and null data, success is not called and an AppException carrying
                // the code and message is thrown instead, so the caller's error runs.
                if (data == null) {
                    throw AppException(response.code, response.message)

                } else {
                    success(data)
                }
            }
            else -> {
                // Any code other than 200, for example 401, becomes an AppException, so the caller
                // never receives the response body.
                throw AppException(response.code, response.message)
            }
        }
    }
}


fun <T> BaseRepository.launch(block: () -> T, success: (T) -> Unit, error: (Throwable) -> Unit = {}) {
    GlobalScope.launch {
        // Exceptions from block reach error as the raw Throwable here, without being mapped
        // through ExceptionHandle.
        kotlin.runCatching {
            // Only block moves to the IO pool; success and error run on the default dispatcher
            // that GlobalScope.launch uses when no context is given.
            withContext(Dispatchers.IO) {
                block.invoke()
            }
        }.onSuccess {
            success.invoke(it)
        }.onFailure {
            error.invoke(it)
        }
    }
}



fun <T : Any> BaseRepository.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit
): Job {
    return GlobalScope.launch(Dispatchers.IO) {
        val runCatching = kotlin.runCatching { block() }
        runCatching.onFailure {
            runCatching.exceptionOrNull()?.apply {
                //错误信息
                ExceptionHandle.handleException(this).message
            }
        }
        runCatching.onSuccess {
            kotlin.runCatching {
            }.onFailure {
                //错误信息
                ExceptionHandle.handleException(it).message
            }
        }
    }
}

fun <T : Any> BaseRepository.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {}
): Job {
    // Both success and error are invoked on the IO thread that ran block, not on a main or UI
    // thread.
    return GlobalScope.launch(Dispatchers.IO) {
        //使用kotlin的runCatchingg函数
        val runCatching = kotlin.runCatching { block() }
        runCatching.onFailure {
            runCatching.exceptionOrNull()?.apply {
                //错误返回
                error(ExceptionHandle.handleException(this))
                //错误信息
                ExceptionHandle.handleException(this).message
            }
        }
        runCatching.onSuccess {
            // This second runCatching catches the AppException thrown for a non-200 code or null
            // data and sends it through ExceptionHandle to error, the same path a failed block
            // takes.
            kotlin.runCatching {
                executeResponseRepois(it) { it1 -> success(it1) }
            }.onFailure {
                //错误返回
                error(ExceptionHandle.handleException(it))
                //错误信息
                ExceptionHandle.handleException(it).message
            }
        }
    }
}


//不检验http状态码，直接返回给调用者
fun <T : Any> BaseRepository.requestNoCheck(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {}
): Job {
    return GlobalScope.launch(Dispatchers.IO) {
        val runCatching = kotlin.runCatching { block() }
        runCatching.onFailure {
            runCatching.exceptionOrNull()?.apply {
                //错误返回
                error(ExceptionHandle.handleException(this))
                //错误信息
                ExceptionHandle.handleException(this).message
            }
        }
        runCatching.onSuccess {
            // T is the block's raw result, so no code or null-data check applies before success
            // runs on the IO thread.
            success(it)
        }
    }

}


//不检验http状态码，直接返回给调用者
fun <T : Any> BaseRepository.requestNoCheck(
    block: suspend () -> T,
    success: (T) -> Unit
): Job {
    return GlobalScope.launch(Dispatchers.IO) {
        val runCatching = kotlin.runCatching { block() }
        runCatching.onFailure {
            runCatching.exceptionOrNull()?.apply {
                //错误信息
                ExceptionHandle.handleException(this).message
            }
        }
        runCatching.onSuccess {
            success(it)
        }
    }

}
