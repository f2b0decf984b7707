/*
 * Looks up the ISkill implementation through an ARouter path and asks it to open the Wi-Fi page.
 */
package cn.com.jalnenor.module_index.fragment

import cn.com.jalnenor.module_index.ISkill
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.util.LogHelper

private suspend fun tailCall() {
    LogHelper.d("tailCall()")
    val skill = ARouter.getInstance().build("/mydata/ISkillImpl").navigation() as ISkill?
    skill!!.gotoWifiPage()
}
