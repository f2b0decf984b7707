/*
 * Asks the fourth API service for a channel check on the activity's device serial and current
 * channel, with 0 as the third argument; throws if deviceSn is null.
 */
package com.jalnenor.fourth.activity

import com.jalnenor.common_repository.base.BaseResponse
import com.jalnenor.fourth.getFourthApiService

class ChannelCheckBlock3(private val activity: LiveFourGActivity) {
    suspend operator fun invoke(): BaseResponse<String> =
        getFourthApiService().channelCheck(activity.device.deviceSn!!, activity.channelNo, 0)
}
