/*
 * Turns the entity's coordinates into address text and writes it on the main thread.
 * AddTextCallback, passed alongside, writes any result it gets to the same C text.
 */
package com.jalnenor.fourth.activity

import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.getAddressText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveFourGActivity.setupLiveLocation(entity: LastLocationEntity) {
    // The third parameter is left at its default value
    val addText = getAddressText(
        entity.latitude,
        entity.longitude,
        callback = AddTextCallback(this)
    )
    withContext(Dispatchers.Main) {
        setAddTextOnMain(addText)
    }
}
