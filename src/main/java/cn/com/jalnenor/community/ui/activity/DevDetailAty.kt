/*
 * Shows the details of one bound device, passed in through the intent, and lets the user rename
 * it. The name field is capped at 20 characters and sends Go from the keyboard. Three paths can
 * submit a rename: the Go action, the submit text, and the edit icon. Each path runs the same
 * checks before calling renameDevice: a blank trimmed name, or one equal to the stored nickname,
 * only shows a toast. A response with code 200 posts an EventBus2 event and closes the screen.
 * Touching outside a focused EditText hides the keyboard, and the back key closes the screen.
 */
package cn.com.jalnenor.community.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.BoundMngEntity
import cn.com.jalnenor.community.bean.ChangeDeviceName
import cn.com.jalnenor.community.databinding.AtyDevDetailBinding
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.repository.FindRepository
import unnamed.BaseObserver
import unnamed.EventBus2
import unnamed.RxSchedulers
import unnamed.ToastUtils2

class DevDetailAty : BaseActivity<AtyDevDetailBinding>(AtyDevDetailBinding::inflate), View.OnClickListener {
    /**
     * Filled from the "deviceDetai" extra in initData and read again in the name checks and in
     * renameDevice.
     */
    private var deviceData: BoundMngEntity.DataBean? = null
    /**
     * Created in initData; renameDevice dereferences it with !!, so no rename path may run before
     * initData.
     */
    private var repository: FindRepository? = null
    override fun getLayoutId(): Int {
       return R.layout.aty_dev_detail
    }

    override fun initData() {
        // The cast is non-nullable, so a missing extra or one of another type throws here instead
        // of leaving deviceData null.
        deviceData = intent.getSerializableExtra("deviceDetai") as BoundMngEntity.DataBean
        binding.etDeviceName.setText(deviceData?.nickname)
        binding.tvImei.text = deviceData?.imei
        binding.tvIccid.text = deviceData?.iccid
        binding.tvCreateTime.text = deviceData?.createTime
        // The length filter applies to typed and pasted text alike, so the field can never hold
        // more than 20 characters.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        binding.etDeviceName.filters = filters
        repository = FindRepository()
        binding.etDeviceName.inputType = InputType.TYPE_CLASS_TEXT
        // Sets the keyboard's action key to report IME_ACTION_GO, the only action the listener
        // below handles.
        binding.etDeviceName.imeOptions = EditorInfo.IME_ACTION_GO

        binding.etDeviceName.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // Trimming makes a name of only spaces count as empty; "   " shows the prompt and
                // sends no request.
                if(binding.etDeviceName.text.toString().trim().isEmpty()) {
                    ToastUtils2.show("请输入修改名称")
                    return@OnEditorActionListener true
                }
                // The trimmed text is compared with the stored nickname, so "Car " against "Car"
                // counts as the same name and is rejected.
                if(binding.etDeviceName.text.toString().trim() != deviceData?.nickname ) {
                    renameDevice()
                }else{
                    ToastUtils2.show("名称不能相同")
                }

            }
            // Only the blank-name case returns true; every other outcome returns false, including
            // after a rename is sent.
            return@OnEditorActionListener false
        })
        // The submit text runs the same blank and same-name checks as the keyboard action.
        binding.tvTitleDevSubmit.setOnClickListener {
            if(binding.etDeviceName.text.toString().trim().isEmpty()) {
                ToastUtils2.show("请输入修改名称")
            return@setOnClickListener
        }
        if(binding.etDeviceName.text.toString().trim() != deviceData?.nickname ) {
            renameDevice()
        }else{
                ToastUtils2.show("名称不能相同")
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = AtyDevDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back_dev_dtl -> back()
            R.id.et_device_name -> {
                // Enables the field, puts the cursor at the end of the text and gives it focus.
                binding.etDeviceName.isEnabled = true
                binding.etDeviceName.setSelection(
                    binding.etDeviceName.text.length
                )
                binding.etDeviceName.isFocusable = true
                binding.etDeviceName.requestFocus()
                binding.etDeviceName.setSelection(binding.etDeviceName.length())
            }
            //修改设备名称
            R.id.iv_edt -> {
                binding.etDeviceName.isEnabled = true
                binding.etDeviceName.setSelection(
                    binding.etDeviceName.text.length
                )
                binding.etDeviceName.isFocusable = true
                binding.etDeviceName.requestFocus()
                binding.etDeviceName.setSelection(binding.etDeviceName.length())
                // After the keyboard is toggled, the checks run at once on the current text, so an
                // unedited name shows the same-name toast straight away.
                toggleKeyboard()

                if(binding.etDeviceName.text.toString().trim().isEmpty()) {
                    ToastUtils2.show("请输入修改名称")
                    return
                }
                if(binding.etDeviceName.text.toString().trim() != deviceData?.nickname ) {
                    renameDevice()
                }else{
                    ToastUtils2.show("名称不能相同")
                }

            }
        }
    }

    /**
     * Does nothing when deviceData is null; a failed request shows a failure message.
     */
    private fun renameDevice() {
        // A local copy lets the compiler smart-cast the mutable property after the null check.
        val data = deviceData
        if(data != null){
            // The request sends the stored token, the device's userDevId and the field text as
            // typed; the trimmed text is used only for the checks.
            repository!!.changeDevName2(
                UserPrefs.getInstance(applicationContext).token2,
                data.userDevId,
                binding.etDeviceName.text.toString()
            ).compose(RxSchedulers.ioToMain<ChangeDeviceName>())
                .subscribe(object : BaseObserver<ChangeDeviceName>() {
                    override fun handleError(throwable: Throwable) {
                        ToastUtils2.show("修改失败")
                    }

                    override fun handleNext(changeDeviceName: ChangeDeviceName) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message and keeps the screen open for another try.
                        if(changeDeviceName.code == 200){
                            ToastUtils2.show("修改成功")
                            // The event is posted before finish(), so it goes out while this
                            // screen is still open.
                            EventBus2.getInstance().post(
                                9527,
                                7777
                            )
                            finish()
                        }else{
                            ToastUtils2.show(changeDeviceName.message)
                        }
                    }
                })
        }

    }

    /**
     * 切换键盘显示/隐藏状态
     */
    private fun toggleKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The toggle is skipped when the input method manager reports it is not active.
        if (imm.isActive) {
            imm.toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * 隐藏显示中的键盘
     */
    private fun hideFocusedKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && getCurrentFocus() != null) {
            if (getCurrentFocus()!!.windowToken != null) {
                imm.hideSoftInputFromWindow(
                    getCurrentFocus()!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    /**
     * The back key is consumed here and routed through back() instead of the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun back() {
        finish()
    }

    /**
     * 按下位置在输入框外时隐藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val v: View? = currentFocus
                if (isTouchOutside2(v, ev)) {
                    // If hiding the keyboard succeeds, the touch is consumed and never reaches the
                    // views below; otherwise it is dispatched as usual.
                    return hideKeyboard(this, v) || super.dispatchTouchEvent(ev)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun hideKeyboard(context: Context, v: View?): Boolean {
        val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // A null view passes a null window token; the result decides in dispatchTouchEvent whether
        // the touch is consumed.
        val inputSuccess = imm.hideSoftInputFromWindow(v?.windowToken, 0)
        return inputSuccess
    }

    /**
     * Only a focused EditText can make this true; a null or non-EditText focus returns false. The
     * bounds are strict, so for a field at left 10 with width 100, x = 10 and x = 110 count as
     * outside and x = 50 as inside.
     */
    fun isTouchOutside2(v: View?, event: MotionEvent): Boolean {
        var outside = false
        if (v != null) {
            if (v is EditText) {
                val location = intArrayOf(0, 0)
                v.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val bottom: Int = top + v.getHeight()
                val right: Int = left + v.getWidth()
                if (!(event.x > left && event.x < right
                            && event.y > top && event.y < bottom)
                ) {
                    outside = true
                }
            }
        }
        return outside
    }
}
