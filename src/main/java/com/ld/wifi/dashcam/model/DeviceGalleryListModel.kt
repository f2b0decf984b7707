package com.ld.wifi.dashcam.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/** Model of the device gallery's list page; the page's data lives in SharedGalleryViewModel. */
class DeviceGalleryListModel : BaseViewModel()
