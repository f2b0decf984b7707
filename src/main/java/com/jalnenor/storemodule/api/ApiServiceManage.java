/*
 * Creates Retrofit clients that parse JSON. Each getter passes the same community API base URL to
 * RetrofitCreateHelper.createByJson, each with a different service interface.
 */
package com.jalnenor.storemodule.api;

import cn.com.privemex.helper.RetrofitCreateHelper;

public class ApiServiceManage {

    public static StroeApiService getService() {
        return RetrofitCreateHelper.createByJson("http://community.vendor.example/community/api/", StroeApiService.class);
    }

    public static CarServiceApiService getCarService(){
        return RetrofitCreateHelper.createByJson("http://community.vendor.example/community/api/", CarServiceApiService.class);
   }

}
