/*
 * Runs a guide screen where the user confirms a power-keeping setting before moving on to location
 * or Wi-Fi guidance. initView loads the power image and sets up an optional install-video entry,
 * and setListener wires the toggle row and the proceed button. Each toggle flips the checkbox and
 * swaps which of the two go buttons is visible, then refreshButtons restyles them. Proceeding
 * opens LocationGuideAty while location permission is missing or location is off, and otherwise
 * opens WifiGuideAty, passing on suppress_broadcast. The shared handler holds delayed image loads,
 * which are dropped on pause and retried through refreshOnResume.
 */
package com.jalnenor.logmanager.guide

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.databinding.LayoutPowerGuideBinding
import com.jalnenor.logmanager.util.NetworkUtil
import com.jalnenor.logmanager.util.ProgressDialog
import com.jalnenor.logmanager.util.hasLocationPermission
import com.jalnenor.logmanager.util.isChineseLocale
import com.jalnenor.logmanager.util.isLocationEnabled
import com.jalnenor.logmanager.util.loadImageUrl
import com.jalnenor.logmanager.util.loadResourceImage
import com.jalnenor.logmanager.util.showActivityToast
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import unnamed.ButtonStateHelper
import unnamed.GuideResourceHelper
import unnamed.SpUtils
import unnamed.ThemeHelper

class PowerGuideAty : GuideThemedActivity<LayoutPowerGuideBinding>(LayoutPowerGuideBinding::inflate) {

    /**
     * Created in initView on the main looper; loadPowerImage posts to it and onPause clears it, so
     * it must exist before either runs.
     */
    lateinit var handler: Handler
    /**
     * Created on the first showProgressDialog call and reused after that; null means no dialog has
     * been shown yet.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {
        /**
         * Wait before loading the power image when no country code is stored but a location
         * permission is granted.
         */
        private const val DELAY_MILLIS = 2000L
    }

    override fun initView() {
        handler = Handler(mainLooper)
        loadPowerImage()
        initVideoGuide()
    }

    override fun setListener() {
        // 切换按钮
        binding.llPowerLl.tag = true
        // onToggleClick compares the tag with == true, so this initial value decides that the
        // first tap checks the box.
        binding.llPowerLl.setOnClickListener { onToggleClick(it) }

        // 进入定位 / WiFi 引导
        binding.btnPowerGo2.setOnClickListener { proceedAfterPowerGuide() }
    }

    /**
     * The entry is shown by default only for package com.example.partnercam. A stored
     * is_open_install_video value in the "omg" preferences overrides that default either way, and
     * a stored image URL takes priority over the resource image.
     */
    private fun initVideoGuide() {
        val currentPackage = packageManager.getPackageInfo(packageName, 0).packageName
        var showInstallVideo = false
        var installImageRes = GuideResourceHelper.defaultInstallImageRes(this)

        if (currentPackage == "com.example.partnercam") {
            showInstallVideo = true
            installImageRes = GuideResourceHelper.boatInstallImageRes(this)
        }

        val sp = getSharedPreferences("omg", MODE_PRIVATE)
        // The contains check separates a missing key from a stored false, so the package default
        // applies only when the key was never written.
        val hasInstallVideoFlag = sp.contains("is_open_install_video")
        var installImageUrl = ""
        if (hasInstallVideoFlag) {
            showInstallVideo = sp.getBoolean("is_open_install_video", false)
            installImageUrl = sp.getString("install_video_entry_image", "")!!
        }

        if (showInstallVideo) {
            binding.ivVideoGuide?.visibility = View.VISIBLE
            if (installImageUrl.isNotEmpty()) {
                binding.ivVideoGuide?.let { it.loadImageUrl(installImageUrl, installImageRes) }
            } else {
                binding.ivVideoGuide?.setImageResource(installImageRes)
            }
        } else {
            binding.ivVideoGuide?.visibility = View.GONE
        }

        // The listener is attached even when the view is hidden, so it fires only after the view
        // is made visible.
        binding.ivVideoGuide?.setOnClickListener { onVideoGuideClick(it) }
    }

    private fun onVideoGuideClick(v: View) {
        // The coroutine runs in the activity's lifecycle scope, and the progress dialog stays up
        // only while the network check runs.
        lifecycleScope.launch {
            showProgressDialog()
            val hasInternet = NetworkUtil.hasInternet()
            dismissProgressDialog()
            // Navigation needs an explicit true; any other result shows the no-network toast
            // instead.
            if (hasInternet == true) {
                navigateToVideoGuide()
            } else {
                this@PowerGuideAty.showActivityToast(
                    getString(R.string.no_net_tip)
                )
            }
        }
    }

    private fun navigateToVideoGuide() {
        ARouter.getInstance()
            .build("/app/video_guide")
            .navigation()
    }

    /**
     * Example: a non-Chinese locale with countryCode "DE" loads the image at once. "MY" or "31190"
     * loads nothing. An empty code loads the image 2000 ms later, but only if a location
     * permission is held.
     */
    private fun loadPowerImage() {
        val imageResId = GuideResourceHelper.powerImageRes(this)
        val placeholderResId = GuideResourceHelper.themeResourceId(
            this,
            R.attr.guideImgPowerFallback
        )

        // Resource id 0 is never valid, so the ImageView keeps whatever it already shows.
        if (imageResId == 0) return

        if (isChineseLocale()) {
            binding.ivPowerImg.loadResourceImage(imageResId, placeholderResId)
            return
        }

        // The as? cast gives null for a non-String stored value, which is then handled the same
        // way as an empty code.
        val countryCode = SpUtils.get(this, "countryCode", "") as? String
        if (!countryCode.isNullOrEmpty()) {
            if (!(countryCode == "MY" || countryCode == "31190") && !isDestroyed) {
                binding.ivPowerImg.loadResourceImage(imageResId, placeholderResId)
            }
            return
        }

        val hasFinePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val hasCoarsePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // With no country code and no location permission, nothing is loaded here; the next resume
        // calls this method again.
        if (hasFinePermission || hasCoarsePermission) {
            // onPause removes this callback, so pausing within 2000 ms cancels the load until
            // refreshOnResume runs.
            handler.postDelayed({
                if (!(countryCode == "MY" || countryCode == "31190") && !isDestroyed) {
                    binding.ivPowerImg.loadResourceImage(imageResId, placeholderResId)
                }
            }, DELAY_MILLIS)
        }
    }

    /**
     * Example: tag true means the box is checked, btnPowerGo2 (the button wired to proceed) is
     * shown and btnPowerGo1 is hidden; the next tap undoes all three.
     */
    private fun onToggleClick(v: View) {
        val powerManagerEnabled = binding.llPowerLl.tag == true
        if (powerManagerEnabled) {
            binding.llPowerLl.tag = false
            binding.cbPowerKeep.isChecked = true
            binding.btnPowerGo1.visibility = View.GONE
            binding.btnPowerGo2.visibility = View.VISIBLE
        } else {
            binding.llPowerLl.tag = true
            binding.cbPowerKeep.isChecked = false
            binding.btnPowerGo1.visibility = View.VISIBLE
            binding.btnPowerGo2.visibility = View.GONE
        }
        // Runs after the checkbox changes, because refreshButtons reads isChecked to decide the
        // enabled state.
        refreshButtons()
    }

    private fun proceedAfterPowerGuide() {
        val suppressBroadcast = intent.getBooleanExtra("suppress_broadcast", false)
        val bundle = Bundle()
        bundle.putBoolean("suppress_broadcast", suppressBroadcast)
        // When the permission is missing, this screen stays in the back stack; the other two
        // branches finish it after starting the next screen.
        if (!hasLocationPermission(this)) {
            val nextIntent = Intent(this, LocationGuideAty::class.java)
            nextIntent.putExtras(bundle)
            if ((this as Context) is Application) {
                nextIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(nextIntent)
        } else {
            if (!isLocationEnabled(this)) {
                val nextIntent = Intent(this, LocationGuideAty::class.java)
                nextIntent.putExtras(bundle)
                if ((this as Context) is Application) {
                    nextIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(nextIntent)
            } else {
                val nextIntent = Intent(this, WifiGuideAty::class.java)
                nextIntent.putExtras(bundle)
                if ((this as Context) is Application) {
                    nextIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(nextIntent)
            }
            finish()
        }
    }

    private fun setButtonBackground() {
        // 44 dp is converted to pixels for the current density, so a density of 3.0 gives a 132 px
        // corner radius.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            44f,
            resources.displayMetrics
        )
        // Only btnPowerGo2 gets the accent background on this path; btnPowerGo1 keeps its own.
        val goButton = binding.btnPowerGo2
        val drawable = GradientDrawable()
        drawable.setColor(
            ThemeHelper.themeColor(this, R.attr.guideColorAccent)
        )
        drawable.cornerRadius = radius
        goButton.background = drawable
    }

    /**
     * Images are reloaded on return because the permission, country code or install-video
     * preferences may have changed in the meantime.
     */
    override fun refreshOnResume() {
        loadPowerImage()
        initInstallVideoImage()
    }

    override fun onResume() {
        super.onResume()
        // Restyling on every resume keeps the buttons matched to the checkbox state.
        refreshButtons()
    }

    /**
     * Only a visible entry is refreshed, and its image is reset to the package's resource only
     * when no entry-image URL is stored.
     */
    private fun initInstallVideoImage() {
        if (binding.ivVideoGuide?.visibility == View.VISIBLE) {
            val sp = getSharedPreferences("omg", MODE_PRIVATE)
            val installVideoEntryImage = if (sp.contains("is_open_install_video")) {
                sp.getString("install_video_entry_image", "")
            } else {
                ""
            } ?: ""

            // A configured URL means initVideoGuide already loaded the remote image, so it is left
            // untouched.
            if (installVideoEntryImage.isNotEmpty()) return

            val currentPackage = packageManager.getPackageInfo(packageName, 0).packageName
            val installImageResId = when (currentPackage) {
                "com.example.partnercam" -> GuideResourceHelper.boatInstallImageRes(this)
                else -> GuideResourceHelper.defaultInstallImageRes(this)
            }
            if (installImageResId != 0) {
                binding.ivVideoGuide?.setImageResource(installImageResId)
            }
        }
    }

    private fun refreshButtons() {
        if (ThemeHelper.supportsRoundButtons()) {
            val enabled = binding.cbPowerKeep.isChecked
            ButtonStateHelper.applyState(binding.btnPowerGo1, enabled)
            ButtonStateHelper.applyState(binding.btnPowerGo2, enabled)
        } else {
            setButtonBackground()
        }
    }

    override fun onPause() {
        super.onPause()
        // The null token removes every pending callback, including delayed power-image loads.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissProgressDialog()
        // Clears any Glide request still targeting the power image once the activity is gone.
        Glide.with(applicationContext).clear(binding.ivPowerImg)
    }

    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog?.show()
    }

    fun dismissProgressDialog() {
        // Does nothing when no dialog was ever created or the dialog is already hidden.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }
}
