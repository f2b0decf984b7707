/*
 * Contract for writing a tagged log line, optionally with a throwable.
 */
package com.jalnenor.mixpush.core

interface MixPushLogger {
    fun log(tag: String?, content: String?)
    fun log(tag: String?, content: String?, throwable: Throwable?)
}
