package com.jalnenor.base.base

/** The base folders' context holder is the modules' common one. */
typealias ContextProvider = com.jalnenor.common_constant.ContextProvider
