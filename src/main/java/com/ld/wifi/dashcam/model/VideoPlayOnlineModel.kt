package com.ld.wifi.dashcam.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/**
 * View model of the Wi-Fi module's players (the phone-album player VideoPlayLocalActivity); the
 * player keeps its state itself, so it holds nothing yet.
 */
class VideoPlayOnlineModel : BaseViewModel()
