/*
 * Builds one FourthApiService through NetworkApi on first access and shares it; the synchronized
 * lazy creates it only once, even when first reads happen concurrently.
 */
package com.jalnenor.fourth

import android.util.Log

import com.jalnenor.common_repository.NetworkApi

import kotlin.LazyThreadSafetyMode

 /**
  * Renames the JVM getter so it cannot clash with getFourthApiService below.
  */
 @get:JvmName("fourthApiService")
 val fourthApiService: FourthApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
   Log.e(
       "ddddddddddddddddd",
       "http://api.fleet.example:8801"
   )
   NetworkApi.instance.getApi(
     FourthApiService::class.java, "http://api.fleet.example:8801"
   )
 }

/** The same service, under the name the Kotlin callers use. */
fun getFourthApiService(): FourthApiService = fourthApiService
