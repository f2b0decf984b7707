package com.ld.wifi.dashcam.protocol.jieli

import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean

/** Maps a menu to the sequence of its items, empty when it has none. */
internal object MenuItemsSequence : (JlSettingListBean.MenuListBean) -> Sequence<JlSettingListBean.MenuListBean.ItemBean> {
    override fun invoke(it: JlSettingListBean.MenuListBean): Sequence<JlSettingListBean.MenuListBean.ItemBean> {
        // A null item list becomes an empty sequence, so callers never receive null.
        return (it.item ?: emptyList()).asSequence()
    }
}
