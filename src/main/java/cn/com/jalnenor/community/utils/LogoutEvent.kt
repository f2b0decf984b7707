/*
 * Declares an empty open class without fields or methods, usable only by type.
 */
package cn.com.jalnenor.community.utils

open class LogoutEvent
