package com.jalnenor.fourth.model.wifi

/**
 * Package-level command number, importable without a class qualifier.
 */
const val CMD_INFO = 3014

/**
 * View model of the Wi-Fi connection error page; the page does its work itself and requests nothing.
 */
class WifiConnectErrorModel : com.jalnenor.common_base.viewmodel.BaseViewModel()
