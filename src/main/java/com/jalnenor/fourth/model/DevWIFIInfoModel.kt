package com.jalnenor.fourth.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/**
 * View model of the Wi-Fi device info page (DevWIFIInfoActivity); the page loads nothing, so it holds no data.
 */
class DevWIFIInfoModel : BaseViewModel()
