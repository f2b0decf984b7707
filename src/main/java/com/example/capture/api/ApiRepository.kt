/*
 * Base repository that builds an ApiService against a fixed base URL for each instance, and keeps
 * an RxManager so subclasses can register request disposables and cancel them together.
 */
package com.example.capture.api

import cn.com.privemex.RxManager
import cn.com.privemex.helper.RetrofitCreateHelper
import io.reactivex.disposables.Disposable

open class ApiRepository {
    val apiInterface: ApiService = RetrofitCreateHelper.createByJson(
        "https://community.capture-api.example/community/api/",
        ApiService::class.java
    )

    private val mRxManager = RxManager()
    fun addDisposable(disposable: Disposable) {
        mRxManager.register(disposable)
    }
    /**
     * 取消网络连接
     */
    fun unSubscribe() {
        mRxManager.unSubscribe()
    }
}
