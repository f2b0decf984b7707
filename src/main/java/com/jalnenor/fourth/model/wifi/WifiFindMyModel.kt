package com.jalnenor.fourth.model.wifi

import com.jalnenor.common_base.viewmodel.BaseViewModel

/**
 * View model of the FindMy guide page, which shows static content and requests nothing.
 */
class WifiFindMyModel : BaseViewModel()
