package com.ld.wifi.dashcam.data.entity

import unnamed.TabEntity2

data class GalleryTabEntity(private val title: String, var selectedIcon: Int, var unSelectedIcon: Int) : TabEntity2 {

	/**
	 * Title-only tab; both icon values are 0.
	 */
	constructor(title: String) : this(title, 0, 0)

	override val tabTitle: String
		get() = title

	override val tabSelectedIcon: Int
		get() = selectedIcon

	override val tabUnselectedIcon: Int
		get() = unSelectedIcon
}
