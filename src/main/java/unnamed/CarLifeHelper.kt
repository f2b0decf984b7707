package unnamed

import com.jalnenor.common_constant.CommonController

/**
 * The key a CarLife build sends with its device requests (FourthUtil.carLifeKey): the app's
 * request key.
 */
object CarLifeHelper {
    @JvmStatic
    fun getKey(): String = CommonController.mAppReqKey
}
