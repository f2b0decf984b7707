/*
 * Base class giving each instance its own Retrofit ApiService for the store API, plus an
 * RxManager. Callers register subscriptions through addDisposable and release them all at once
 * with unSubscribe.
 */
package com.jalnenor.storemodule.api

import cn.com.privemex.RxManager
import cn.com.privemex.helper.RetrofitCreateHelper
import io.reactivex.disposables.Disposable

open class ApiRepository {

    ///////////////////////////////////////////////////////////////////////////
    // Retrofit Api
    ///////////////////////////////////////////////////////////////////////////
    val apiInterface: ApiService =
        RetrofitCreateHelper.createByHeadersJson("http://community.store.example/community/api/", ApiService::class.java)

    /**
     * Holds only the disposables registered through this instance, so each subclass instance
     * releases its own requests.
     */
    private val mRxManager = RxManager()

    fun addDisposable(disposable: Disposable) {
        mRxManager.register(disposable)
    }

    fun unSubscribe() {
        mRxManager.unSubscribe()
    }

}
