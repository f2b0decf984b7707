/*
 * Copies the shared reference's string into the add-text view, and leaves the view unchanged when
 * the string is null or empty.
 */
package com.jalnenor.fourth.activity

import kotlin.jvm.internal.Ref

internal fun updateAddText(addText: Ref.ObjectRef<String?>, activity: DevHomePageActivity) {
    val text = addText.element
    if (!text.isNullOrEmpty()) {
        DevHomePageActivity.getActivityBinding(activity).addTextView.setText(addText.element)
    }
}
