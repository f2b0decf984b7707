package com.jalnenor.fourth.activity

/**
 * Starts car finding by handing off to the activity's one-touch find trigger.
 */
internal fun startFindCarFlow(activity: DevHomePageActivity) {
    DevHomePageActivity.triggerOneTouchCarFind(activity)
}
