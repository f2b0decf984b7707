/*
 * After a favorite is removed, resets the first menu label so MoreMenuAction offers favoriting
 * again, posts UpdatePostEvent over RxBus and shows a toast.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.UpdatePostEvent
import cn.com.privemex.utils.ToastUtils

internal class CancelFavoriteAction(
    private val activity: UserDetailsActivity,
) : () -> Unit {
    override fun invoke() {
        activity.mModelList[0] = "收藏"
        RxBus.get().post(UpdatePostEvent())
        ToastUtils.showToast("已取消收藏")
    }
}
