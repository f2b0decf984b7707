/*
 * Builds a Retrofit ApiService for the community base URL and sends Rx disposables to one
 * RxManager per instance.
 */
package cn.com.jalnenor.community.api

import cn.com.privemex.RxManager
import cn.com.privemex.helper.RetrofitCreateHelper
import io.reactivex.disposables.Disposable

open class ApiRepository {

    val apiInterface: ApiService = RetrofitCreateHelper.createByHeadersJson("https://app.example/community/api/", ApiService::class.java)

    fun getApi():ApiService{
        // Calls the helper again with the same URL and type rather than returning apiInterface.
        return RetrofitCreateHelper.createByHeadersJson("https://app.example/community/api/", ApiService::class.java)
    }

    private val mRxManager = RxManager()


    fun addDisposable(disposable: Disposable){
        mRxManager.register(disposable)
    }
    /**
     * Acts only on the RxManager that addDisposable registers with on this same instance.
     */
    fun unSubscribe(){
        mRxManager.unSubscribe()
    }

}
