package com.ld.wifi.dashcam.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/** View model of VideoSharedPreviewActivity; the screen keeps no state of its own. */
class VideoSharedModel : BaseViewModel()
