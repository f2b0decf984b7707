/*
 * Lets a class expose its page header, optionally registering a right-text click listener.
 */
package com.jalnenor.base.title

/**
 * 限制持有头部的类
 */
interface IPageHeadx {
    fun getPageHead(): PageHeadx?
    fun getPageHead(listener: PageHeadx.OnPageHeadClickListener?): PageHeadx?
}
