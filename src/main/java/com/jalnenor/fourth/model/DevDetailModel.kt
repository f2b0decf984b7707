package com.jalnenor.fourth.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/**
 * View model of the device detail page (DevDetailActivity); the page loads nothing, so it holds no data.
 */
class DevDetailModel : BaseViewModel()
