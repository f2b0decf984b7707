/*
 * An activity lets the user edit a vehicle plate string and sends it through a CameraController.
 * The intent extras supply the property key and the starting value. initView builds a main-looper
 * Handler, passes it to the controller, and fills the input along with a live "length/maxLength"
 * counter. On save, the text is checked for length and plate format, encoded by PlateUtils and
 * handed to the controller with the property key. A later 1001 message returns the trimmed text
 * with result code 1001 and closes the screen, while the back arrow returns result code 100
 * instead.
 */
package com.brisarel.motorcyclelib.aty

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import com.brisarel.motorcyclelib.CameraController
import com.brisarel.motorcyclelib.R
import com.brisarel.motorcyclelib.base.BaseMVActivity
import com.brisarel.motorcyclelib.base.PageHead
import com.brisarel.motorcyclelib.databinding.ActivitySetCarPlateBinding
import unnamed.PlateUtils

/**
 * 设置车牌界面
 */
class SetCarPlateAty : BaseMVActivity<ActivitySetCarPlateBinding>(ActivitySetCarPlateBinding::inflate) {

    /**
     * Created only in initView and shared with the controller, so it is null before that call.
     */
    private var messageHandler: Handler? = null
    private var presenter: CameraController? = null

    /**
     * initExtra overwrites this default with the "property" extra, which is null when that extra
     * is absent; submitCarPlate then sends nothing.
     */
    private var propertyName: String? = "CarPlateNumber"
    private var carPlateValue: String? = null
    private var carPlate: String = ""

    /**
     * 最大输入字长
     */
    private var maxLength = 10

    override fun isEnableHideSoftInputFromWindow(): Boolean = true

    override fun initExtra() {
        intent?.apply {
            propertyName = getStringExtra("property")
            carPlateValue = getStringExtra("value")
        }
        getPageHead(this).apply {
            setTitle(getString(R.string.dash_plate_car))
            // Back returns result code 100 with the carPlate field rather than the text currently
            // in the input.
            setBackListener(object : PageHead.OnBackListener {
                override fun onBackClick() {
                    val intent = Intent()
                    intent.putExtra("carPlate", carPlate)
                    setResult(100, intent)
                    finish()
                }
            })
        }
    }

    override fun initView() {
        messageHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // 1001 is the only code acted on: it returns the trimmed input under
                    // "carPlate" with result code 1001 and finishes.
                    1001 -> {
                        val intent = Intent()
                        intent.putExtra("carPlate", binding.inputEdit.text.trim().toString())
                        setResult(1001, intent)
                        finish()
                    }
                }
            }
        }
        // The handler must already exist here, which is why it is built first.
        presenter = CameraController(this, messageHandler!!)

        // 车牌输入过滤器，大写字母 + 数字
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            // 不匹配
            if (null != source && !source.matches(Regex("[0-9-^_A-Z]*"))) "" else null
        }

        // Both branches set the counter so it is correct before any typing; for example, a value "
        // AB12 " shows "AB12" and "4/10".
        if (!TextUtils.isEmpty(carPlateValue)) {
            carPlateValue = carPlateValue?.trim()
            binding.inputEdit.setText(carPlateValue?.trim { it <= ' ' })
            binding.editTextView.text = "${carPlateValue?.trim { it <= ' ' }?.length}/$maxLength"
        } else {
            binding.inputEdit.setText("")
            binding.editTextView.text = "0/$maxLength"
        }
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable?) {
                // The counter uses the untrimmed length and is not capped: an 11th character shows
                // "11/10" and switches to ic_editt_bar, and 10 or fewer switches back to
                // ic_bg_view.
                binding.editTextView.text = "${editable!!.length}/${maxLength}"
                if (editable.length > maxLength) {
                    binding.editTextView.setTextColor(resources.getColor(com.ld.ble_wifi_util.R.color.ic_editt_bar));
                } else {
                    binding.editTextView.setTextColor(resources.getColor(com.ld.ble_wifi_util.R.color.ic_bg_view));
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Drops messages still queued at pause, so a pending 1001 is never handled.
        messageHandler?.removeCallbacksAndMessages(null)
    }

    override fun setListener() {
        binding.saveButton.setOnClickListener {
            submitCarPlate()
        }
    }

    private fun submitCarPlate() {
        hideKeyBoardView()
        // Length is checked before trimming, so surrounding spaces count toward the limit of 10.
        if (binding.inputEdit.text.length > maxLength) {
            binding.inputEdit.error = resources.getString(R.string.moto_album_note)
            return
        }
        // The trimmed text must pass isStandardPlate or isSpecialPlate; if it fails both, an error
        // is set on the field and nothing is sent.
        val text = binding.inputEdit.text.trim().toString()

        // 非法车牌
        if (!PlateUtils.isStandardPlate(text) && !PlateUtils.isSpecialPlate(text)) {
            binding.inputEdit.error = resources.getString(R.string.moto_car_plate_num_error)
            return
        }
        // The screen does not close here; it only closes when a 1001 message reaches the handler.
        val encodedPlate = PlateUtils.encodeChineseToUnicode(text)
        propertyName?.let { presenter?.setCarPlateNumber(it, encodedPlate) }
    }
}
