/*
 * Shows a QR code for sharing one device and lets the user refresh it or save a rendered copy to
 * the gallery. initView parses the "dev_info" extra, asks the view model for a QR code by
 * deviceSn, and prepares the setup text and account. The qrCode observer stores the share URL and
 * renders the bitmap. Saving inflates an offscreen layout, sizes it to the screen width, captures
 * it into photoView, and animates it; when the animation ends, the layout is captured again and
 * written as a JPEG. The refresh tap and both observers share the isLoading flag.
 */
package com.jalnenor.fourth.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.jalnenor.common_constant.CommonController
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityDevSharedBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.DeviceListItemEntityKt
import com.jalnenor.fourth.model.DevSharedModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject
import unnamed.PreferenceStore
import unnamed.LogHelper
import unnamed.QrCodeUtils
import unnamed.ThemeUtils3
import unnamed.ToastUtil

class DevSharedActivity : FourthThemedMVActivity<ActivityDevSharedBinding, DevSharedModel>() {

    private var deviceInfo: DeviceListItemEntity? = null
    private var qrBitmap: Bitmap? = null
    /**
     * Set only by the refresh tap, and cleared by loadQrCode or by any error code, so at most one
     * refresh request is in flight at a time.
     */
    private var isLoading: Boolean = false
    private var shareUrl: String? = null

    private var appName: String = ""
    private var appIcon: Drawable? = null
    private var shareBitmap: Bitmap? = null
    /**
     * Assigned only in the save tap; the animation-end listener dereferences it with !!, so
     * playQrAnimation must only start after this is set.
     */
    private var qrView: View? = null
    private var account: String? = null
    /**
     * Built once in initView with the inline icon span, then reused for the on-screen text and for
     * every saved layout.
     */
    private var setupTipText: SpannableString? = null

    private val tag = "bieji"

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap; the view must already be
     * measured and laid out, because createBitmap rejects a width or height of zero.
     */
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(0, 0, view.width, view.height)
        view.draw(canvas)
        return bitmap
    }

    private fun initToolbar() {
        getTitleBar().apply {
            getTitleView().visibility = View.GONE
        }
        binding.ivSharedBack.setOnClickListener {
            finish()
        }
        binding.tvSharedTitle.text = getString(R.string.dev_shared)
    }


    /**
     * On Q and above, the JPEG goes through a MediaStore row under Pictures/appName, and a null
     * insert URI writes nothing; below Q, it is written straight into the public Pictures folder
     * without the appName subfolder, then scanned. Only IOException is caught, failures are only
     * logged, and the toast appears only when saved became true.
     */
    private fun saveImage(bitmap: Bitmap, imageName: String) {
        var saved = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 (Q) and above
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + appName
                )
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                try {
                    contentResolver.openOutputStream(it).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)
                        Log.d(tag, "Image saved successfully to gallery")
                        saved = true
                    }
                } catch (e: IOException) {
                    Log.e(tag, "Error saving image", e)
                }
            }
        } else {
            // Android 9 (P) and below
            val imageFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                imageName
            )
            try {
                FileOutputStream(imageFile).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    // Notify gallery about new image
                    MediaScannerConnection.scanFile(
                        this, arrayOf(imageFile.absolutePath), null, null
                    )
                    Log.d(tag, "Image saved successfully to gallery")
                    saved = true
                }
            } catch (e: IOException) {
                Log.e(tag, "Error saving image", e)
            }
        }
        if (saved) {
            ToastUtil.show(
                this, this.resources.getString(R.string.dev_qr_code_save_ok)
            )
        }
    }

    /**
     * Runs on every qrCode result, which ends any pending refresh; if QR generation returns null,
     * the image view keeps its previous bitmap.
     */
    private fun loadQrCode() {
        isLoading = false
        qrBitmap = QrCodeUtils.createQrCode(shareUrl, 500, 500)

        if (qrBitmap != null) {
            binding.ivQrCode.setImageBitmap(qrBitmap)
        }
    }

    /**
     * The preview shrinks from 3x to its normal size while fading from opaque to fully transparent
     * over 1.5 s; both translations run from 0 to 0, so the view does not move.
     */
    private fun playQrAnimation() {
        val location = IntArray(2)
        binding.photoView.getLocationOnScreen(location)

        val fromXScale = 3f
        val toXScale = 1f
        val fromYScale = 3f
        val toYScale = 1f
        val fromXDelta = 0f
        val toXDelta = 0f
        val fromYDelta = 0f
        val toYDelta = 0f
        val fromAlpha = 1f
        val toAlpha = 0.0f

        // Use ObjectAnimator to animate multiple properties
        val scaleXAnim = ObjectAnimator.ofFloat(binding.photoView, "scaleX", fromXScale, toXScale)
        val scaleYAnim = ObjectAnimator.ofFloat(binding.photoView, "scaleY", fromYScale, toYScale)
        val translationXAnim =
            ObjectAnimator.ofFloat(binding.photoView, "translationX", fromXDelta, toXDelta)
        val translationYAnim =
            ObjectAnimator.ofFloat(binding.photoView, "translationY", fromYDelta, toYDelta)
        val alphaAnim = ObjectAnimator.ofFloat(binding.photoView, "alpha", fromAlpha, toAlpha)

        // Create an AnimatorSet to combine the animations
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnim, scaleYAnim, translationXAnim, translationYAnim, alphaAnim)
        animatorSet.duration = 1500L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Captures qrView again rather than reusing shareBitmap, and names the file after
                // the current epoch milliseconds plus ".jpg", so saves made in different
                // milliseconds get distinct names.
                saveImage(captureView(qrView!!), System.currentTimeMillis().toString() + ".jpg")
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.qrCode.observe(this) {
            shareUrl = it.shareUrl
            loadQrCode()
        }

        viewModel.uiChangeLiveData.errorCodeEvent.observe(this) {
            // Every error code clears isLoading so refresh can be retried.
            isLoading = false
            when (it) {
                // Only this error code shows a message.
                100777 -> {
                    ToastUtil.show(
                        this, this.resources.getString(R.string.no_net_tip)
                    )
                }
            }
        }

    }

    override fun initView() {
        super.initView()
        applyTheme2()
        ImmersionBar.with(this, false).run {
            statusBarColorInt(ThemeUtils3.resolveColor(this@DevSharedActivity, R.attr.fourthColorStatusBar))
            fitsSystemWindows(false)
            transparentStatusBar()
            statusBarDarkFont(!ThemeUtils3.isDark())
            navigationBarColorInt(ThemeUtils3.resolveColor(this@DevSharedActivity, R.attr.fourthColorNavigationBar))
            navigationBarDarkIcon(!ThemeUtils3.isDark())
            init()
        }
        initToolbar()

        val jsonString = intent.getStringExtra("dev_info")
        try {
            // A parse exception falls back to the empty entity; Gson returns null for a null
            // string, which leaves deviceInfo null.
            deviceInfo = Gson().fromJson(jsonString, DeviceListItemEntity::class.java)
        } catch (e: Exception) {
            deviceInfo = DeviceListItemEntityKt.getEmptyDeviceListItemEntity()
        }
        // If deviceInfo or its deviceSn is null, Kotlin's toString on null sends the text "null"
        // as the identifier.
        viewModel.loadShareQrCode(deviceInfo?.deviceSn.toString())
        binding.tvTitleCarNo.text = getString(R.string.shared_car_no, deviceInfo?.carName)
        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        appName = applicationInfo.loadLabel(packageManager).toString()
        appIcon = applicationInfo.loadIcon(packageManager)

        binding.tvSetupTwo.text = getString(R.string.qr_code_app_name, appName)
        binding.tvTipsThree.text = "*" + resources.getString(R.string.shared_permission_tips)
        // The themed drawable is preferred, and the mipmap icon is used only when that lookup
        // returns null.
        var sharedIcon = AppCompatResources.getDrawable(this, R.drawable.ic_shared_add_inline_theme)
        if (sharedIcon == null) {
            sharedIcon = resources.getDrawable(R.mipmap.add_device_icon, theme)
        }
        val sharedIconSize = resources.getDimensionPixelSize(R.dimen.fourth_shared_inline_icon_size)
        sharedIcon.setBounds(0, 0, sharedIconSize, sharedIconSize)
        val customImageSpan = ImageSpan(sharedIcon, ImageSpan.ALIGN_BASELINE)
        // The setup string must contain a "+": the span covers exactly that one character and
        // replaces it with the icon, while indexOf returns -1 when there is none.
        val addResPos = resources.getString(R.string.dev_qr_code_setup_three).indexOf("+")
        val setupText = SpannableString(
            resources.getString(R.string.dev_qr_code_setup_three)
        )
        setupText.setSpan(customImageSpan, addResPos, addResPos + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setupTipText = setupText
        binding.tvSetupThree.text = setupTipText

        // In car-life mode the account comes from the MMKV key "f_acc". Otherwise the "user"
        // preference holds JSON whose "user" field is itself a JSON string carrying "account". Any
        // exception during this falls back to the device's userId.
        try {
            if (CommonController.mIsCarLife){
                account = PreferenceStore.getMmkvString("f_acc")
            }else{
                val userValue = JSONObject(PreferenceStore.getString("user")).optString("user")
                val userJson = JSONObject(userValue)
                Log.i(tag, "user:$userValue")
                account = userJson.optString("account")
                Log.i(tag, "account:$account")
            }
        }catch (e: Exception) {
            account = deviceInfo?.userId
        }
    }

    @SuppressLint("LogNotTimber")
    private fun applyTheme2() {
        val sharedTopCardColor = ThemeUtils3.resolveColor(this@DevSharedActivity, R.attr.fourthColorCardBackground)
        binding.clBindProcess.delegate.setBgColor(sharedTopCardColor)
        binding.clSharedInfo.backgroundTintList =
            if (ThemeUtils3.isDark()) {
                ColorStateList.valueOf(sharedTopCardColor)
            } else {
                null
            }
        binding.ivBgTop.alpha = if (ThemeUtils3.isDark()) 0.35f else 1f
        LogHelper.logDebug("DevSharedActivity theme applied")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the QR bitmap so it no longer outlives the screen through this
        // field.
        qrBitmap = null
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    override fun setListener() {
        super.setListener()
        binding.llUpdate.setOnClickListener {
            // Debounces rapid taps before the loading check.
            if (isFastClick())return@setOnClickListener
            // Ignores taps while a QR request is in flight. The flag is cleared by a new QR result
            // or by any error code.
            if (isLoading) {
                return@setOnClickListener
            }
            // The icon makes one full 0 to 360 degree turn in 500 ms as visual feedback, whether
            // or not the request later succeeds.
            val rotationAnim = ObjectAnimator.ofFloat(binding.ivUpdate, "rotation", 0f, 360f)
            rotationAnim.duration = 500
            rotationAnim.start()
            isLoading = true
            // Sends the same request as initView; the result arrives through the qrCode observer,
            // which redraws the code.
            viewModel.loadShareQrCode(deviceInfo?.deviceSn.toString())

        }
        binding.llSave.setOnClickListener {

            val layoutInflater =
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so the view is never attached to a window and must be
            // measured and laid out by hand before it can be drawn.
            qrView = layoutInflater.inflate(R.layout.dev_shared_qr_code_view, null)
            qrView?.findViewById<TextView>(R.id.tv_setup_two)?.text = getString(R.string.qr_code_app_name, appName)
            qrView?.findViewById<TextView>(R.id.tv_setup_three)?.text = setupTipText
            qrView?.findViewById<TextView>(R.id.tv_qr_account)?.text = account
            // qrBitmap is still null if no QR result has arrived yet, which leaves the code image
            // empty in the saved layout.
            qrView?.findViewById<ImageView>(R.id.iv_qr_code)?.setImageBitmap(qrBitmap)
            qrView?.findViewById<TextView>(R.id.tv_qr_car_no)?.text = getString(R.string.shared_qr_car_no, deviceInfo?.carName)

            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels

            // The width is forced to the screen width and the height may grow up to the screen
            // height; for example, on a 1080 by 2400 screen the layout is exactly 1080 px wide and
            // at most 2400 px tall.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
            // 测量视图的尺寸
            qrView?.measure(widthSpec, heightSpec)
            // 布局视图
            qrView?.let { view ->
                val measuredWidth = view.measuredWidth
                val measuredHeight = view.measuredHeight
                view.layout(0, 0, measuredWidth, measuredHeight)
            }

            // This capture only feeds the preview animation; the file written to the gallery comes
            // from the second capture in onAnimationEnd.
            shareBitmap = captureView(qrView!!)

            binding.photoView.setImageBitmap(shareBitmap)
            playQrAnimation()
        }

    }

}
