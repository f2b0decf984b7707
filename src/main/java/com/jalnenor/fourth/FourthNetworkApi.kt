package com.jalnenor.fourth

import android.util.Log

import com.jalnenor.common_repository.NetworkApi

import kotlin.LazyThreadSafetyMode

 val fourthApiService: FourthApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
   Log.e(
       "ddddddddddddddddd",
       "http://api.fleet.example:8801"
   )
   NetworkApi.getInstance().getApi(
     FourthApiService::class.java, "http://api.fleet.example:8801"
   )
 }
