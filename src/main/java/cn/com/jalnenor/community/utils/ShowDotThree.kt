/*
 * Declares an empty open class that carries no data, only its type.
 */
package cn.com.jalnenor.community.utils

open class ShowDotThree
