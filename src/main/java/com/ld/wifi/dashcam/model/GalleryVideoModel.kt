package com.ld.wifi.dashcam.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/** Model of one file-type page of the device gallery; the lists live in SharedGalleryViewModel. */
class GalleryVideoModel : BaseViewModel()
