/*
 * Handles the reply from sending a comment. Both branches reload the comments, and a "y" reply
 * shows a success toast. Any other reply is shown as the toast text itself.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log

import cn.com.privemex.utils.ToastUtils

internal class SendBackCallback(
    private val activity: UserDetailsActivity,
) : (String) -> Unit {
    override fun invoke(data: String) {
        if (data == "y") {
            activity.initComment()
            ToastUtils.showToast("发布成功")
        } else {
            ToastUtils.showToast(data)
            activity.initComment()
            Log.d("test", "iiiiiii")
        }
    }
}
