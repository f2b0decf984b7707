/*
 * Packages a protocol call's outcome as a status code, a message and optional payloads, with
 * factory methods for success and failure results.
 */
package com.ld.wifi.dashcam.protocol

data class ProtocolResult(val code:Int,val message:String,val data:Any?, val timelineData:Any?=null){
    companion object{
      const val SUCCESS=0
      const val FAIL=-1
        fun success()= ProtocolResult(SUCCESS,"",null)
        fun <T>success(data:T?)= ProtocolResult(SUCCESS,"",data)
        /**
         * The literal -1 equals FAIL, so both fail overloads produce the same code.
         */
        fun fail(msg:String)= ProtocolResult(-1,msg,null)
        fun fail()= ProtocolResult(FAIL,"",null,null)
    }
}
