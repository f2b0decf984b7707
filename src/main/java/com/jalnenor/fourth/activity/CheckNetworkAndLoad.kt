/*
 * Refreshes the status of device deviceSn when NetworkUtils.A() is true; otherwise shows the
 * no-network toast.
 */
package com.jalnenor.fourth.activity

import com.jalnenor.fourth.R
import com.blankj.utilcode.util.NetworkUtils
import unnamed.ToastUtil

private fun DevHomePageActivity.checkNetworkAndLoad() {
    if (NetworkUtils.A()) {
        viewModel.refreshDeviceStatus(deviceSn)
    } else {
        ToastUtil.show(this, getString(R.string.no_net_tip))
    }
}
