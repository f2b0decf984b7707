/*
 * A screen asks for a new WiFi password twice and sends it through a CameraController. initView
 * builds a main-looper Handler and gives it to the controller. Message 116 opens a success dialog
 * and 117 shows a server-error toast. Two checkboxes each toggle masked or plain display of their
 * own field. The submit button validates the pair and only then calls setWifiPassword, and
 * confirming the success dialog returns RESULT_OK.
 */
package com.brisarel.motorcyclelib.aty

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.TextView
import com.brisarel.motorcyclelib.CameraController
import com.brisarel.motorcyclelib.R
import com.brisarel.motorcyclelib.base.BaseMVActivity
import com.brisarel.motorcyclelib.databinding.ActivitySetPwdBinding
import unnamed.moveCursorToEnd
import unnamed.showToast

class SetPwdAty : BaseMVActivity<ActivitySetPwdBinding>(ActivitySetPwdBinding::inflate) {

    /**
     * Built in initView and passed to the controller, and onPause clears its queue.
     */
    var handler: Handler? = null
    var presenter: CameraController? = null

    override fun isEnableHideSoftInputFromWindow(): Boolean = true

    override fun initExtra() {

    }

    override fun initView() {
        handler = object : Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message) {
                when(msg.what){
                    // 116 and 117 are the only codes handled, and any other code is ignored.
                    116->{
                        // 设置密码成功
                        showPasswordSetSuccessDialog()
                    }
                    117->{
                        this@SetPwdAty.showToast("服务器错误")
                    }
                }
            }
        }

        // The handler must exist before this call, hence the order.
        presenter = CameraController(this,handler!!)
    }

    
    override fun onPause() {
        super.onPause()
        // A 116 or 117 already waiting in the queue at pause is dropped and never shown.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun setListener() {
        // Checked shows the text plainly and unchecked masks it; afterwards the cursor is put at
        // the end of the field.
        binding.loginPwdCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.wifi1Edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.wifi1Edit.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            moveCursorToEnd(binding.wifi1Edit)
        }

        // Same toggle for the confirmation field, driven by its own checkbox.
        binding.loginPwd2CheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.wifi2Edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.wifi2Edit.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            moveCursorToEnd(binding.wifi2Edit)
        }

        binding.submitButton.setOnClickListener {
            submitWifiPassword()
        }
    }

    private fun submitWifiPassword(){
        val pwd = binding.wifi1Edit.text.trim().toString()
        val pwd1 = binding.wifi2Edit.text.trim().toString()

        // The checks run in order, each showing one toast and stopping: empty, mismatch, then
        // length. For example, "abc123" in both fields passes the first two and fails on 6 < 8.
        if (pwd.isEmpty() || pwd1.isEmpty()){
            this.showToast("请输入WiFi新密码")
            return
        }

        if (pwd != pwd1){
            this.showToast("密码不一致")
            return
        }

        if (pwd.length < 8){
            this.showToast("密码格式错误")
            return
        }
        // Both fields are trimmed before comparison, so " pass1234" and "pass1234" match, and the
        // trimmed value is what gets sent.
        presenter?.setWifiPassword(binding.wifi1Edit.text.trim().toString())
    }

    private fun showPasswordSetSuccessDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_custom_ee, null)
        builder.setView(dialogView)
        val dialogText = dialogView.findViewById<TextView>(R.id.text_content)
        dialogText.text = "WiFi密码修改成功，等待机器重启！"
        val dialogButton = dialogView.findViewById<Button>(R.id.button_confirm)
        dialogButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        val alertDialog = builder.create()
        alertDialog.show()
        // The dialog is not cancelable, so only the confirm button closes it, setting RESULT_OK
        // and finishing.
        alertDialog.setCancelable(false)
        val window = alertDialog.window
        window?.setBackgroundDrawableResource(cn.com.privemex.R.drawable.shape_wifi_popup_bg)
    }

}
