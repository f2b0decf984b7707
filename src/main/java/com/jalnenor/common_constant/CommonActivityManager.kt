/*
 * Keeps a process-wide singleton that tracks open Activities in a stack and, separately, holds a
 * current Activity reference. Callers push and remove activities, read the top or the size, and
 * finishAll finishes every tracked activity and empties the stack.
 */
package com.jalnenor.common_constant

import android.app.Activity
import java.util.Stack

class CommonActivityManager private constructor() {

    companion object {
        // 定义一个 lazy 代理，用于初始化单例
        val lazyInstance: CommonActivityManager by lazy { SingletonHolder.singleton }
    }

    // 静态内部类实现懒加载单例
    private object SingletonHolder {
        val singleton = CommonActivityManager()
    }

    @Volatile
    var currentActivity: Activity? = null
        private set // 对外只读，内部可写

    private val activityStack = Stack<Activity>()

    public fun pushActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun getTopActivity(): Activity? {
        // The top is the most recently pushed activity, since pushActivity appends to the end.
        return if (activityStack.isEmpty()) null else activityStack.lastElement()
    }

    fun finishAll() {
        for (act in activityStack) {
            act.finish()
        }
        activityStack.clear()
    }

    fun getStackSize(): Int = activityStack.size

    // 根据引用清除内存中匹配的实例
    fun clearCurrentActivity(activity: Activity) {
        // 只有当内存中的对象就是当前传入的这个时，才将其置空
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    fun setCurrentActivity(activity: Activity) {
        currentActivity = activity
    }

    fun removeActivity(activity: Activity) {
        // Removes only the first equal entry; pushActivity does not check for duplicates, so an
        // activity pushed twice leaves one copy.
        activityStack.remove(activity)
    }
}
