/*
 * Writes a result string into the activity's add-text view, replacing its text.
 */
package com.jalnenor.fourth.activity

internal fun setAddText(activity: DevHomePageActivity, result: String) {
    DevHomePageActivity.getActivityBinding(activity).addTextView.setText(result)
}
