/*
 * Supplies a tab's title and its selected and unselected icon ids through the getters that
 * CustomTabEntity requires.
 */
package com.ld.wifi.dashcam.data.entity

import com.flyco.tablayout.listener.CustomTabEntity

data class GalleryTabEntity(private val title: String, var selectedIcon: Int, var unSelectedIcon: Int) : CustomTabEntity {

	/**
	 * Tabs built from a title alone get icon id 0 for both states.
	 */
	constructor(title: String) : this(title, 0, 0)

	override fun getTabTitle(): String = title

	override fun getTabSelectedIcon(): Int = selectedIcon

	override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
