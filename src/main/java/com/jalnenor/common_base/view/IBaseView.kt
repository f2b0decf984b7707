/*
 * Declares the setup steps a screen implements (parameters, views, listeners, data, observers) and
 * a callback for network connectivity changes.
 */
package com.jalnenor.common_base.view

import android.content.pm.PackageManager

interface IBaseView {
    /**
     * 初始化参数
     */
    fun initParam()

    /**
     * 初始化控件
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun initView()

    /**
     * 初始化监听
     */
    fun setListener()

    /**
     * 初始化数据
     */
    fun initData()

    /**
     * 初始化界面观察者的监听
     */
    fun initViewObservable()

    /**
     * 网络警告
     * @param isConnected 是否有网络连接
     */
    fun netWorkChange(isConnected: Boolean)
}
