/*
 * Runs after a post is deleted. It shows a success toast, posts UpdatePostEvent over RxBus, then
 * closes the details screen.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.UpdatePostEvent
import cn.com.privemex.utils.ToastUtils

internal class DeletePostAction(
    private val activity: UserDetailsActivity,
) : () -> Unit {
    override fun invoke() {
        ToastUtils.showToast("删除成功！")
        RxBus.get().post(UpdatePostEvent())
        activity.finish()
    }
}
