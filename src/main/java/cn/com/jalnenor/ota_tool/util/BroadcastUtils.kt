/*
 * Sends and receives app-internal broadcasts by action string. sendBroadcast limits delivery to
 * this app's package and copies String, Int and Boolean map values into extras. registerReceiver
 * wraps a callback in a receiver registered as not exported and returns it, and that object is
 * what unregisterReceiver needs later.
 */
package cn.com.jalnenor.ota_tool.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

object BroadcastUtils {

    /**
     * 解绑设备
     */
    const val ACTION_UNBIND_DEVICE = "cn.com.jalnenor.ota.unbind.device"

    /**
     * 解绑设备成功
     */
    const val ACTION_UNBIND_DEVICE_SUCCESS = "cn.com.jalnenor.ota.unbind.deviceSuccess"

    /**
     * 发送普通广播
     * @param context 上下文
     * @param action 广播动作
     * @param extras 额外数据，以 Map 形式传递
     */
    fun sendBroadcast(context: Context, action: String, extras: Map<String, Any>? = null) {
        val intent = Intent(action)
        // Setting the package makes the broadcast go only to receivers inside this app.
        intent.setPackage(context.packageName)
        // Values of any other type fall through the when and are left out, and a null map adds no
        // extras.
        extras?.forEach { (key, value) ->
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                // 根据需要添加其他类型的支持
            }
        }
        context.sendBroadcast(intent)
    }

    /**
     * 注册广播接收器
     * @param context 上下文
     * @param action 广播动作
     * @param callback 收到广播时的回调
     * @return 返回注册的广播接收器，在需要取消注册时使用
     */
    fun registerReceiver(context: Context, action: String, callback: (Intent?) -> Unit): BroadcastReceiver {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                callback(intent)
            }
        }
        val filter = IntentFilter(action)
        // RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching this receiver.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        return receiver
    }

    /**
     * 取消注册广播接收器
     * @param context 上下文
     * @param receiver 要取消注册的广播接收器
     */
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        context.unregisterReceiver(receiver)
    }
}
