/*
 * Handles JPush callbacks for tapped notifications, custom in-app messages and device
 * registration. Each callback first stores its Context in mContext, which the popup helpers and
 * dealWithMsg later use to build dialogs and start activities. Tapped notifications and custom
 * messages both parse a JSON extras string and branch on its integer contentType. Event-related
 * branches go through dealWithMsg, which fetches the event from the server on the main dispatcher
 * and opens a detail screen chosen by eventType. Registration forwards the id to an
 * ARouter-provided ISkillIndexDataOut service, saves it with SpUtil and keeps reporting it to the
 * server until a 200 code comes back.
 */
package cn.com.jalnenor.module_index

import android.content.Context
import android.content.Intent
import android.util.Log

import com.jalnenor.fourth.R
import com.jalnenor.fourth.activity.AlarmDetailActivity
import com.jalnenor.fourth.activity.CaptureDetailActivity
import com.jalnenor.common_xpopup.XPopup
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService

import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.base.base.ActivityManager
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.common_constant.CommonController
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.PushIdEntity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.google.gson.Gson
import com.jalnenor.common_xpopup.tips.TipPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class MyJPushMessageService: JPushMessageService(){
    private val TAG = "MyJPushMessageService"

    /**
     * Context of the latest callback. While it is null the popup helpers skip their work and
     * dealWithMsg starts no activity, so each override sets it before calling them.
     */
    var mContext : Context? = null

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {

        //extras格式：{"contentType":3}
        mContext = context

        Log.i(TAG, "用户点击了状态栏通知")

        val notificationExtras = message.notificationExtras

        // The extras are parsed as JSON and contentType is read with getInt, so a missing or
        // non-numeric key throws JSONException before any branch runs.
        val jdata = JSONObject(notificationExtras)
        val contentType = jdata.getInt("contentType")

        Log.i(TAG, "接收到contentType:$contentType")
        // Types 0 and 1 go to dealWithMsg, which reads deviceSn and eventId from the same extras.
        // Type 3 opens the main activity route, 5 opens the flow route, and 4 only prints.
        if (contentType == 0 || contentType == 1) {
            dealWithMsg(message.notificationExtras)
        }else if (contentType == 3){
            //跳转到首页
            ARouter.getInstance().build("/main/activity").navigation()
        }else if (contentType == 4){
            println("onNotifyMessageOpened onNotifyMessageOpened onNotifyMessageOpened contentType == 4")

        }else if (contentType == 5){
            //无网卡点击通知栏
            val deviceSn = jdata.getString("deviceSn")
            val iccid = jdata.getString("iccid")

            LogHelper.d("*** *** deviceSn = $deviceSn")
            LogHelper.d("*** *** iccid = $iccid")

            // Only deviceSn and iccid come from the push, and every other constructor argument is
            // a fixed value. The entity is serialized with Gson and passed as the dev_info string
            // extra.
            val deviceListItemEntity=
                DeviceListItemEntity(1,"","",deviceSn,0,"","","",0,"","",0, "",  "", iccid, "", false, 1, "", "", 1, "", "", 0)

            ARouter.getInstance().build("/index/flow").withString("dev_info",Gson().toJson(deviceListItemEntity)).navigation()



        }

        // This runs after every branch, so the raw notification extras reach the
        // ISkillIndexDataOut service whatever the contentType is.
        val jpushServicePath = ARouter.getInstance().build("/jpushdata/ISkillImplIndexModuelDataOut").navigation() as ISkillIndexDataOut?
        jpushServicePath!!.outputJpushPushedData(message.notificationExtras)



    }

    override fun onMessage(context: Context, message: CustomMessage) {
        LogHelper.e("xxx onMessage: ${message.extra?.toString()}")
        //未登录时不允许显示此通知
        //{"contentType":0}
        //{"contentType":3}
        //{"contentType":4}
        mContext = context

        Log.i(TAG, "onMessage 接收到了JPushMessageService的消息")
        // A blank stored token ends handling here, so no dialog is shown while logged out.
        if (SpUtil.decodeString("token")!!.isBlank()){
            Log.i(TAG, "onMessage 未登录 返回不允许往下执行")
            return
        }


        val jdata = JSONObject(message.extra)
        val contentType = jdata.getInt("contentType")

        LogHelper.e("xxx onMessage: contentType $contentType")
        // For custom messages, type 3 is ignored, 4 shows the unbind dialog and 0 shows the event
        // prompt. Any other value falls through with no action.
        if (contentType == 3){
            return
        }

        if (contentType == 4) {
            showPopupWhenUnbind()
        }
        if (contentType == 0){

            showPopup(message.extra)


        }


    }

    override fun onRegister(context: Context, registrationId: String) {
        LogHelper.e("onRegister id:$registrationId")
        println("onRegister id: $registrationId")
        Log.d("goood","onRegister id: $registrationId")
        mContext = context
        val jpushServicePath = ARouter.getInstance().build("/jpushdata/ISkillImplIndexModuelDataOut").navigation() as ISkillIndexDataOut?
        jpushServicePath!!.outputJpushRegisterId(registrationId)

        // The id is stored under the key "onRegister" so it can be read back from SpUtil later.
        SpUtil.encode("onRegister", registrationId)


        // 每隔3秒上报一次推送id，直到服务器返回200
        CoroutineScope(Dispatchers.IO).launch {
            // code starts at 0 so the loop runs at least once. Each pass waits 3000 ms before its
            // request, so the first report goes out 3 s after registration. An exception leaves
            // code unchanged and the next pass retries, and the loop ends only when response.code
            // equals 200.
            var code = 0
            while(code != 200) {
                delay(3000)
                try {
                    val response = getFourthApiService().updatePushId(CommonController.pathVariable, PushIdEntity(registrationId, null))
                    LogHelper.d("onRegister a = " + response.code)
                    // Each loop sends one request.
                    code = response.code
                    LogHelper.d("code stalk:${code}")
                } catch (e: Exception) {
                    // A failed request is retried on the next loop.
                }
            }

        }
    }




    /**
     * The dialog cannot be closed by touching outside or dragging. The lambda given to TipPopup
     * calls dealWithMsg with the same extras.
     */
    private fun showPopup(msg: String?) {
        mContext?.let {
            val xPopup = TipPopup(it,
                it.getString(R.string.four_dialog_title),
                it.getString(R.string.shake_tip)) { dealWithMsg(msg) }
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(xPopup)
                .show()
        }
    }

    /**
     * msg must hold deviceSn as a string and eventId as an int. These reads happen before the
     * coroutine starts, so a missing key throws to the caller rather than reaching the catch
     * below.
     */
    private fun dealWithMsg(msg: String?) {

        //{"contentType":0, "eventId":..., "deviceSn":"..."}
        val jdata = JSONObject(msg)
        val deviceSn = jdata.getString("deviceSn")
        val eventid = jdata.getInt("eventId")

        // The coroutine is launched on Dispatchers.Main so startActivity runs on the main thread,
        // while readEvent runs in an async child that is awaited.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val event = async {
                    getFourthApiService().readEvent(deviceSn, eventid)
                }
                // The response data is cast to EventEntity. A cast failure or request error lands
                // in the catch and is only logged.
                val eventEntity = event.await().data as EventEntity
                Log.i(TAG, "eventType:${eventEntity.eventType}")
                // eventType 0 opens AlarmDetailActivity and 1 opens CaptureDetailActivity, each
                // receiving the entity as JSON under "eventEntity". Other values open nothing.
                if (eventEntity.eventType == 0 ){
                    Log.i(TAG, "事件类型为:震动报警,跳转到AlarmDetailActivity")
                    val intent = Intent(this@MyJPushMessageService.mContext, AlarmDetailActivity::class.java)
                    intent.putExtra("eventEntity", Gson().toJson(eventEntity))
                    // NEW_TASK is required because the context comes from a service rather than an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext?.startActivity(intent)
                }else if (eventEntity.eventType == 1 ){
                    Log.i(TAG, "事件类型为:抓拍,跳转到CaptureDetailActivity")
                    val intent = Intent(this@MyJPushMessageService.mContext, CaptureDetailActivity::class.java)
                    intent.putExtra("eventEntity", Gson().toJson(eventEntity))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext?.startActivity(intent)
                }
            } catch (e: Exception) {
                Log.i(TAG, "启动报错了:${e.message}")
                e.printStackTrace()
            } finally {
                // This cancels the coroutine's own scope once handling ends, whether the request
                // succeeded or failed.
                cancel()
            }
        }
    }


    /**
     * The dialog has no cancel option and cannot be dismissed by touch or drag. Its lambda first
     * navigates to the main activity route and then asks ActivityManager to finish all tracked
     * activities.
     */
    private fun showPopupWhenUnbind() {
        mContext?.let {
            val tipPopupWithoutCancel= TipPopupWithoutCancel(it,
                it.getString(R.string.four_dialog_title),
                it.getString(R.string.unbind_tip)) {
                ARouter.getInstance().build("/main/activity").navigation()
                ActivityManager.instance.finishAllActivity()

            }
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(tipPopupWithoutCancel)
                .show()
        }
    }




}
