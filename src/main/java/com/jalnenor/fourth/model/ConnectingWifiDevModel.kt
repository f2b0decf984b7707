package com.jalnenor.fourth.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/**
 * View model of the connecting-to-Wi-Fi-device page (ConnectingWifiDevActivity); the page loads nothing, so it holds no data.
 */
class ConnectingWifiDevModel : BaseViewModel()
