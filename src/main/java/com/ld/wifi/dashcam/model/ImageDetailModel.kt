package com.ld.wifi.dashcam.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/** View model of ImageDetailsActivity; the screen keeps its state itself. */
class ImageDetailModel : BaseViewModel()
