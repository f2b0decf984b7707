package com.jalnenor.fourth.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry of the 4G device home page's function grid: the key handleFunction dispatches on, its
 * place in the full list, its title (string resource) and its icon (drawable resource, already
 * resolved from the theme attribute).
 */
data class FunctionEntity(
    val functionKey: String,
    val functionIndex: Int,
    @StringRes val functionName: Int,
    @DrawableRes val functionIcon: Int,
)
