/*
 * Writes the address text to the binding and skips null or empty values.
 */
package com.jalnenor.fourth.activity

internal suspend fun LiveFourGActivity.setAddTextOnMain(addText: String?) {
    if (addText.isNullOrEmpty()) {
        return
    }
    bindingOf.C.text = addText
}
