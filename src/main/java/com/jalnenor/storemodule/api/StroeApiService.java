/*
 * Declares the store's two GET endpoints, home data and per-category data, both parsed into
 * DataResult.
 */
package com.jalnenor.storemodule.api;

import com.jalnenor.storemodule.bean.DataResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StroeApiService {
    @GET("mall/home-data")
    Observable<DataResult> getDataresult();


    /**
     * The int is sent as the categoryId query parameter, so 3 requests
     * mall/category-data?categoryId=3.
     */
    @GET("mall/category-data")
    Observable<DataResult> getMoreDataresoult(@Query("categoryId") int position);
}
