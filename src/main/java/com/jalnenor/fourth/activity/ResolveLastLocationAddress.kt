package com.jalnenor.fourth.activity

import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.resolveAddressText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Address lookup runs on the caller's dispatcher; only the text update switches to Main, where
 * views must be changed.
 */
private suspend fun DevHomePageActivity.resolveLastLocationAddress(entity: LastLocationEntity) {
    var addressText: String?
    // logic: resolve address
    addressText = resolveAddressText(this, entity.latitude, entity.longitude, onAddText = addTextCallback(this))
    // logic: switch to main thread to update UI (using withContext)
    withContext(Dispatchers.Main) {
        updateAddressText(addressText, this@resolveLastLocationAddress)
    }
}
