package com.jalnenor.fourth.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/**
 * The recharge page only shows a web page; its model has no requests of its own.
 */
class RechargeModel : BaseViewModel()
