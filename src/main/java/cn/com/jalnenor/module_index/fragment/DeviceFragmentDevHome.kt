/*
 * Suspend action that opens the device home page for one device list entry. It shows the
 * fragment's progress dialog, then branches three ways: with no internet it shows the no-network
 * tip, with internet but no stored token it asks the user to log in, and otherwise it starts
 * DevHomePageActivity. The dialog is dismissed after whichever branch ran.
 */
package cn.com.jalnenor.module_index.fragment

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.jalnenor.module_index.activity.DevHomePageActivity
import cn.com.jalnenor.module_index.noNetWorkTip
import com.jalnenor.base.NetworkUtil
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

internal class DeviceFragmentDevHome(
    private val fragment: DeviceFragment,
    private val entity: DeviceListItemEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.progressDialog?.show()
        if (!NetworkUtil.hasInternet()) {
            LogHelper.d("res stalk:***********************************")
            LogHelper.d("")
            fragment.activity!!.noNetWorkTip()
        } else {
            LogHelper.d("res stalk:***********************************")
            // The stored token decides between the login prompt and navigation; a null or blank
            // token both count as logged out.
            val  token = SpUtil.decodeString("token")
            if (token.isNullOrBlank()) {
                fragment.loginTipPop()
            } else if (!token.isBlank()) {
                val activity = fragment.activity
                if (activity != null) {
                    val context: Context = activity
                    val bundle = Bundle()
                    // The next page receives the chosen device and the fragment's whole device
                    // list as JSON strings.
                    bundle.putString("dev_info", Gson().toJson(entity))
                    bundle.putString("dev_list", Gson().toJson(fragment.dataList))
                    val intent = Intent(context, DevHomePageActivity::class.java)
                    intent.putExtras(bundle)
                    // Starting an activity from a non-activity context requires a new task, so the
                    // flag is only added in that case.
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
            }
        }
        // Reached after every branch, so the dialog shown at the start is closed whether or not
        // navigation happened.
        fragment.progressDialog?.dismiss()
    }
}
