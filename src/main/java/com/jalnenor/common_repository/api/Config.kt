/*
 * Holds the base addresses the app's network layer connects to, as compile-time constants in the
 * companion object, so they are read as Config.BASE_URL and so on without an instance. Most
 * services come as a production and a _TEST pair. The numbered BASE_URL_n entries are regional
 * variants of the main server, all on port 8801 like BASE_URL.
 */
package com.jalnenor.common_repository.api

class Config {


    companion object {

        //服务器地址

        const val BASE_URL= "http://server.example:8801"
        const val BASE_URL_TEST= "http://test.server.example:8801"

        /**
         * The ops service uses its own port, 8602, in both production and test.
         */
        const val BASE_URL_OPS_SERVICE= "http://ops.server.example:8602"
          const val BASE_URL_OPS_SERVICE_TEST= "http://test.server.example:8602"
        const val BASE_URL_1= "http://ap.region.example:8801" //亚太
        const val BASE_URL_2= "http://me.region.example:8801" //中东
        const val BASE_URL_3= "http://ap-south.region.example:8801" //印度
        const val BASE_URL_4= "http://eu.region.example:8801" //欧洲
        const val BASE_URL_5= "http://af.region.example:8801" //非洲
        const val BASE_URL_6= "http://sa.region.example:8801" //南美
        const val BASE_URL_7= "http://us.region.example:8801" //美国
        const val BASE_URL_8= "http://ap-south.region.example:8801" //亚太


        const val BASE_URL_COMMUNITY= "http://community.region.example:8901"

        const val BASE_URL_COMMUNITY_TEST= "http://test.server.example:8901"

        // 云端点上传
        const val BASE_URL_S3= "https://community-files.example"

        const val BASE_URL_S3_TEST= "https://community-files-test.example"

        // 推送地址
        const val BASE_URL_PUSH = "http://push.region.example:8443"

        const val BASE_URL_PUSH_TEST= "http://test.server.example:8443"

        const val BASE_URL_PUSH_OVERSEAS= "http://push.region.example:8443"

        // 车服通讯地址
        const val BASE_BOAT_GUIDE = "http://dev-harbor.example"

        // 车服
        const val BASE_BOAT = "http://dev-harbor.example:8801"

        /**
         * 联网充值服务
         */
        const val YI_CA_RECHARGE_URL = "https://wechat.e-car.cn/platformsSafety/wx/renewH5/index.html?iccid="

        /**
         * Both recharge addresses end in an open iccid= query parameter, so callers append the
         * card's ICCID directly to the string.
         */
        const val YI_CA_RECHARGE_URL_OVERSEA = "https://cmp.e-car.cn/#/device?iccid="

    }




}
