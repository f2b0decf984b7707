package com.jalnenor.fourth.model

import com.jalnenor.common_base.viewmodel.BaseViewModel

/**
 * View model of the home page (IndexActivity); the page loads nothing, so it holds no data.
 */
class IndexModel : BaseViewModel()
