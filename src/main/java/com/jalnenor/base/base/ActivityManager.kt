package com.jalnenor.base.base

import android.app.Activity
import java.util.Stack

class ActivityManager private constructor() {

    private object Holder {
        val INSTANCE = ActivityManager()
    }
    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        // Finishes the activity, unless it is being recreated for a configuration change, and then
        // drops it from the stack. Removing an activity that is not on the stack leaves the stack as it was.
        if (!activity.isChangingConfigurations) {
            activity.finish()
        }
        activityStack.remove(activity)
    }
    fun currentActivity(): Activity? {
        if (activityStack.isEmpty()) {
            return null
        }
        // The top of the stack is the most recently added activity that has not been removed.
        return activityStack.lastElement()
    }

    fun getActivityAmount() = activityStack.size

    fun finishAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }

    companion object {
        val instance: ActivityManager by lazy { Holder.INSTANCE }
    }

}
