/*
 * Shared constants: -1 marks no resource id, and 255 is full alpha.
 */
package cn.com.jalnenor.community.widgets.superbottomsheet

internal const val INVALID_RESOURCE_ID = -1

internal const val MAX_ALPHA = 255
