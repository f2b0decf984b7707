/*
 * Null-and-empty checks; isNotBlank, isNotBlanks and isJsonString all build on isBlank.
 */
@file:JvmName("String_ExtensionKt")

package cn.com.jalnenor.community.ext

import android.annotation.SuppressLint
import androidx.annotation.Nullable
import org.json.JSONObject
import java.util.Objects

/**
 * 检查是否为空判断
 */
@SuppressLint("NewApi")
fun <T> isBlank(@Nullable value: T?): Boolean {
    if (value == null)
        return true
    // An empty String, List, Map, JSONObject or Array is blank; any other non-null type, such as a
    // Set, never is.
    return if (value is String) {
        (value as String).isEmpty()
    } else if (value is List<*>) {
        (value as List<T?>?)!!.size == 0
    } else if (value is Map<*, *>) {
        (value as Map<*, *>).isEmpty()
    } else if (value is JSONObject) {
        (value as JSONObject).length() == 0
    } else {
        value is Array<*> && value.size == 0
    }
}

/**
 * 检查是否不为空判断
 */
@SuppressLint("NewApi")
fun <T> isNotBlank(@Nullable value: T?): Boolean {
    return !isBlank(value)
}

/**
 * 检查是否不为空判断
 */
@SuppressLint("NewApi")
fun <T> isNotBlanks(@Nullable vararg value: Any?): Boolean {
    // Stops at the first blank argument; with no arguments it returns true.
    for (item in value) {
        if (isBlank(item)) {
            return false
        }
    }
    return true
}

@SuppressLint("NewApi")
fun checkNotNull(@Nullable objects: Any?, message: String) {
    // Throws NullPointerException carrying message when objects is null.
    Objects.requireNonNull(objects, message)
}

@SuppressLint("NewApi")
fun isJsonString(value:String): Boolean {
    // Only the first character is checked, so leading whitespace makes this false.
    return isNotBlank(value) && value.startsWith("{")
}
