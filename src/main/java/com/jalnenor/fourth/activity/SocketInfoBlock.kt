/*
 * Fetches socket info from the fourth API service for the activity's device serial and current
 * channel number, and throws if deviceSn is null.
 */
package com.jalnenor.fourth.activity

import com.jalnenor.common_repository.base.BaseResponse
import com.jalnenor.fourth.getFourthApiService

class SocketInfoBlock(private val activity: LiveFourGActivity) {
    suspend operator fun invoke(): BaseResponse<String> =
        getFourthApiService().getSocketInfo(activity.device.deviceSn!!, activity.channelNo)
}
