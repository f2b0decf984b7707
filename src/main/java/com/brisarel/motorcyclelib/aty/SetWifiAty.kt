/*
 * Lets the user rename the recorder's WiFi. The current SSID comes in the launching intent, a
 * fixed prefix is cut from it, and the user types only the part after that prefix. initExtra works
 * out the prefix and caps the input so that prefix plus input stays within 28 characters. The
 * submit click rebuilds the full SSID and passes it to the CameraController. initView must create
 * the main-thread handler before the controller, which receives it; message 116 opens the reboot
 * dialog and message 117 clears the stored new SSID.
 */
package com.brisarel.motorcyclelib.aty

import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputFilter
import android.widget.Button
import android.widget.TextView
import com.brisarel.motorcyclelib.CameraController
import com.brisarel.motorcyclelib.R
import com.brisarel.motorcyclelib.base.BaseMVActivity
import com.brisarel.motorcyclelib.databinding.ActivitySetWifiBinding
import unnamed.SpUtils
import unnamed.showToast

class SetWifiAty :
    BaseMVActivity<ActivitySetWifiBinding>(ActivitySetWifiBinding::inflate) {

    private var presenter: CameraController? = null

    private var newName = ""
    private var oldName = ""
    private var deviceModel = ""
    /**
     * Room left for user input after the prefix; initExtra sets it, and buildPrefix also assigns
     * it as a side effect.
     */
    private var availableLength = 0
    
    // WiFi名称总长度上限（前缀 + 用户输入）
    private val MAX_WIFI_SSID_LENGTH = 28
    private var handler: Handler? = null

    override fun isEnableHideSoftInputFromWindow(): Boolean {
        return true
    }

    override fun setListener() {

        binding.submitButton.setOnClickListener {

                val userInput = binding.ssidEdit.text.toString().trim()
                if (userInput.isEmpty()) {
                    showToast("请输入WiFi名称")
                    return@setOnClickListener
                }

                // 拼接最终SSID：前缀 + 用户输入
                val finalSsid = buildPrefix() + userInput
                // Kept for the broadcast sent when the reboot dialog's button is pressed.
                newName = finalSsid

                // Typing exactly the old suffix rebuilds the old name and is rejected without
                // calling the controller; for example "1234" after "CAM_" gives "CAM_1234".
                if (finalSsid == oldName) {
                    showToast("WiFi名称已存在")
                    return@setOnClickListener
                }

                // If initView has not yet created the controller, nothing is sent.
                presenter?.setWifiSsid(finalSsid)
        }
    }

    override fun initExtra() {
        getPageHead(this).setTitle("记录仪WiFi名称")
        val intent = intent
        if (intent != null) {
            // A missing extra leaves oldName empty, so the prefix becomes just "_" and 27
            // characters remain.
            oldName = intent.getStringExtra("wifi_ssid") ?: ""
        }

        deviceModel = SpUtils.get(this, "device_model", "")as String

        binding.title3Text.text = "当前记录仪WiFi名称:$oldName"


        // 计算可用长度（28-前缀长度）
        val prefix = buildPrefix()
         // For the underscore and dash branches this equals the value buildPrefix has just stored,
         // because the prefix is the cut part plus one separator; for example "CAM_1234" gives
         // prefix "CAM_" and 24.
         availableLength = MAX_WIFI_SSID_LENGTH - prefix.length

        binding.title2Text.text = "仅支持"+"1-"+availableLength+"位数字、字母组合"
        // 设置输入框最大长度（前缀+输入≤28字符）
        binding.ssidEdit.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(availableLength)
        )

    }

    /**
     * Underscore is checked before dash, so "A-B_C" gives "A-B_" even though the dash comes first.
     * A name with neither separator is kept whole, so "ABC" gives "ABC_". In the two separator
     * branches, calling this also overwrites availableLength.
     */
    private fun buildPrefix(): String {
        // 前缀取旧名称中第一个 _ 或 - 之前的部分（含分隔符），否则为旧名称 + _
        return if (oldName.contains("_")) {
            val startLength = oldName.indexOf("_")
            val s = oldName.substring(0,startLength)

            availableLength = MAX_WIFI_SSID_LENGTH - s.length-1
            oldName.substring(0,startLength) + "_"
        } else if (oldName.contains("-")) {
            val startLength = oldName.indexOf("-")
            val s = oldName.substring(0,startLength)

            availableLength = MAX_WIFI_SSID_LENGTH - s.length-1
            oldName.substring(0,startLength) + "-"
        } else {
            oldName+"_"
        }
    }

    override fun initView() {
        // Bound to the main looper, so the dialog is built on the UI thread whichever thread posts
        // the message.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    116 ->
                        // 弹出重启提示框
                        AlertDialog.Builder(this@SetWifiAty).apply {
                            val dialogView =
                                layoutInflater.inflate(R.layout.dialog_custom_ee, null)
                            setView(dialogView)

                            val material = dialogView.findViewById<TextView>(R.id.text_content)
                            material.text = "WiFi名称修改成功，等待机器重启！"

                            val restartButton = dialogView.findViewById<Button>(R.id.button_confirm)
                            // The reboot request, broadcast, result and finish all happen on this
                            // one click, and the dialog cannot be dismissed any other way.
                            restartButton.setOnClickListener {
                                 presenter?.rebootWifi()
                                // 发送广播通知WiFi名称修改
                                sendBroadcast(Intent("com.ld.change.wifi_name").apply {
                                    putExtra("new_name", newName)
                                    putExtra("old_name", oldName)

                                })
                                setResult(RESULT_OK)
                                finish()
                            }

                            val dialog = create()
                            dialog.show()
                            // 禁止外部点击关闭
                            dialog.setCancelable(false)
                            dialog.window?.setBackgroundDrawableResource(cn.com.privemex.R.drawable.shape_wifi_popup_bg)
                        }


                    117 -> // 清空保存的新WiFi名称
                        SpUtils.put(this@SetWifiAty, "new_wifi_ssid", "")
                }
            }
        }
       // handler!! cannot fail here because it was assigned just above; the controller starts
       // fetching device info as soon as it is built.
       presenter = CameraController(this,handler!!).apply {
            fetchDeviceInfo()
        }

    }

    override fun onPause() {
        super.onPause()
        // Drops only what is queued at the moment of pausing; messages posted afterwards are still
        // handled.
        handler?.removeCallbacksAndMessages(null)
    }

}
