/*
 * Declares one GET to car-service, relative to the client's base URL, emitted as an RxJava
 * Observable of CarServiceBean.
 */
package com.jalnenor.storemodule.api;

import com.jalnenor.storemodule.bean.CarServiceBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CarServiceApiService {

    @GET("car-service")
    Observable<CarServiceBean> getCarServiceresult();

}
