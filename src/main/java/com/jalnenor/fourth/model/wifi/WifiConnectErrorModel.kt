package com.jalnenor.fourth.model.wifi

/**
 * Package-level command number, importable without a class qualifier.
 */
const val CMD_INFO = 3014
