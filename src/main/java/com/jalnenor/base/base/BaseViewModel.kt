package com.jalnenor.base.base

/** The base screens' view model is the modules' common one. */
typealias BaseViewModel = com.jalnenor.common_base.viewmodel.BaseViewModel
