package com.jalnenor.fourth.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/**
 * ViewModel of ApnConfigActivity. The screen writes the APN to the device through ApnDeviceClient
 * and reports it through ApnReportUtil itself, so this model holds no state of its own.
 */
class ApnConfigModel : BaseViewModel()
