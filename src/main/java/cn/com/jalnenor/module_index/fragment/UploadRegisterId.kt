/*
 * Reads the ID saved under the onRegister key, wraps it in a PushIdEntity and returns the server's
 * reply from updatePushId.
 */
package cn.com.jalnenor.module_index.fragment

import com.jalnenor.base.request.BaseResponse
import com.jalnenor.repository.api.ApiService
import com.jalnenor.repository.apiService
import com.jalnenor.repository.entity.PushIdEntity
import com.jalnenor.util.SpUtil

private suspend fun uploadRegisterId(): BaseResponse<String> {
    val service: ApiService = apiService
    // 将推送注册ID上传到服务器
    return service.updatePushId(
        PushIdEntity(
            SpUtil.decodeString("onRegister")!!
        )
    )
}
