/*
 * Setup hooks a base screen calls in a fixed order while building itself, plus a callback for
 * network connectivity changes.
 */
package com.jalnenor.base.base

interface IBaseView {
    /**
     * 初始化数据
     */
    fun initData()

    /**
     * 初始化界面传递参数
     */
    fun initParam()

    /**
     * 初始化View
     */
    fun initView()

    /**
     * 初始化ViewMoudle 和ViewObservable操作Observer
     */
    fun initViewObservable()

    /**
     * 绑定事件
     */
    fun setListener()
    // 网络状态管理
    fun netWorkChange(isConnected: Boolean)

}
