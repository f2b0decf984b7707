/*
 * Shows the user's current avatar and lets the user replace it with a new image that is uploaded
 * to OSS storage and then saved to the profile. The picker dialog starts a fixed sequence: fetch
 * STS credentials, build the OSS client from them, request media or camera permission, then open
 * PictureSelector, which hands the chosen image to onResult. onResult builds an object key and
 * calls sendOSSProgress, whose success callback writes the key to the profile and to UserPrefs.
 * ossClient is shared state that initOSS must set before any upload. Both back paths leave through
 * finishWithResult.
 */
package cn.com.jalnenor.core.activity.personal

import unnamed.ImageLoadKt
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityUpdateAvatarBinding
import cn.com.jalnenor.core.viewmodel.UserModifyViewModel
import cn.com.jalnenor.lddialog.LDDialog
import com.jalnenor.base.base.ProgressDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.IBridgeViewLifecycle
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tbruyelle.rxpermissions2.RxPermissions
import unnamed.ArouterRouter
import com.alibaba.sdk.android.oss.ClientConfiguration
import unnamed.GlideImageEngine
import com.hjq.permissions.OnPermissionCallback
import unnamed.Logger4
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.jalnenor.common_repository.CloudServer
import unnamed.ToastUtils2
import unnamed.UriFileUtils

/**
 * Implements OnResultCallbackListener, so the PictureSelector calls in openGallery2 and
 * openCamera2 report back to onResult and onCancel on this activity.
 */
class UpdateAvatarActivity : BaseActivity<ActivityUpdateAvatarBinding>(ActivityUpdateAvatarBinding::inflate),
    OnResultCallbackListener<LocalMedia> {

    /**
     * Set only by initOSS, inside the fetchSts callback. sendOSSProgress needs it, so it must not
     * run before a picker selection has fetched credentials.
     */
    private lateinit var ossClient: OSS
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds the extra when present, or else the stored headImgUrl2, and is loaded once into
     * updateImg.
     */
    private lateinit var imgUrl: String
    /**
     * Besides updating the profile, this view model holds the STS credential fields that initOSS
     * reads after fetchSts completes.
     */
    private val viewModel by activityViewModelProvider(UserModifyViewModel::class)

    override fun getLayoutId(): Int = R.layout.activity_update_avatar

    override fun initImmersionBar() {
        val colorAvatar = R.color.color_avatar
        initEdgeToEdgeSystemBars(colorAvatar, colorAvatar, false, false)
    }

    override fun initData() {
        binding.personalBack.clickWithTrigger { finishWithResult() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        applySystemBarsPadding(binding.root)
        progressDialog = ProgressDialog(this)

        // With no user_headImgUrl extra this becomes "0", and the change button shows. Any passed
        // URL other than "0" hides it, so a caller that passes an image gets a view-only screen.
        val isFromLogin = intent.getStringExtra("user_headImgUrl") ?: "0"
        binding.updateMore.visibility = if (isFromLogin == "0") View.VISIBLE else View.GONE

        imgUrl = intent.getStringExtra("user_headImgUrl") ?: UserPrefs.getInstance().headImgUrl2
        ImageLoadKt.loadUrlWithPlaceholder(binding.updateImg, imgUrl)

        // The dialog is not cancelable, so only its two buttons or the service link take the user
        // away from it.
        binding.updateImg.setOnLongClickListener { view ->
            LDDialog.Builder(this@UpdateAvatarActivity)
                .setTitle("温馨提示")
                .setContent("是否保存")
                .setWidthRatio(0.7F)
                .setCancelable(false)
                .setServiceLinkListener { dlg ->
                    ArouterRouter.navigate("/me/protocol")
                }
                .setPositiveButton("保存") {
                    ToastUtils2.show("保存成功!")
                    it.dismiss()
                }
                .setNegativeButton("取消") {
                    it.dismiss()
                }
                .show()
            // Returning true consumes the long press, so no click is sent after it.
            true
        }

        binding.updateMore.clickWithTrigger {
            showPickerDialog()
        }
    }

    @SuppressLint("CheckResult")
    private fun showPickerDialog() {
        // Each list index matches a branch of the when below. Index 0 opens the gallery and index
        // 1 opens the camera.
        val items = listOf("相册")
        val dialog = MaterialDialog(this)
            .title(R.string.user_update_avatar)
            .let {
                it.listItemsSingleChoice(items = items, selection = { _, index, _ ->
                    viewModel.fetchSts(UserPrefs.getInstance().token2) {
                        initOSS()
                        // This local XXPermissions builder hides the lazy RxPermissions field of
                        // the same name inside this block.
                        val rxPermissions = XXPermissions.with(this@UpdateAvatarActivity)
                        when(index){
                            0->{
                                // From API 33 only READ_MEDIA_IMAGES is asked for. API 30–32 asks
                                // for READ_EXTERNAL_STORAGE. Older versions also add
                                // WRITE_EXTERNAL_STORAGE.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    rxPermissions.permission(Manifest.permission.READ_MEDIA_IMAGES)
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    rxPermissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                } else {
                                    rxPermissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    rxPermissions.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                }
                                rxPermissions.request(permissionCallback)
                            }
                            1->{
                                // The request is skipped when camera permission is already
                                // granted, and openCamera2 runs directly.
                                if (ContextCompat.checkSelfPermission(it.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    rxPermissions.permission(Manifest.permission.CAMERA)
                                    rxPermissions.request(object : OnPermissionCallback {
                                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                            openCamera2()
                                        }
                                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                            // On denial the app's permission settings page is
                                            // opened instead of the camera.
                                            XXPermissions.startPermissionActivity(this@UpdateAvatarActivity, permissions)
                                        }
                                    })
                                } else {
                                    openCamera2()
                                }
                            }
                        }
                    }
                })
            }
        dialog.show()
    }

    private fun initOSS() {
        // Uses the temporary key id, secret and security token that fetchSts stored in the view
        // model.
        val credentialProvider = OSSStsTokenCredentialProvider(viewModel.accessKeyId, viewModel.accessKeySecret, viewModel.securityToken)
        val conf = ClientConfiguration().apply {
            // Connect and socket timeouts are 15000 ms each, and a failed request is retried up to
            // 5 times before onFailure fires.
            connectionTimeout = 15 * 1000
            socketTimeout = 15 * 1000
            maxErrorRetry = 5
        }
        ossClient = OSSClient(this, CloudServer.url("https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf)
    }

    private val rxPermissions by lazy { RxPermissions(this@UpdateAvatarActivity) }

    /**
     * On grant it opens the gallery. On denial it sends the user to the settings page for the
     * denied permissions.
     */
    val permissionCallback = object: OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            openGallery2()
        }

        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            XXPermissions.startPermissionActivity(this@UpdateAvatarActivity, permissions)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun openGallery2() {
        PictureSelector.create(this@UpdateAvatarActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine.getInstance())
            .setAttachViewLifecycle(createViewLifecycle())
            .setMaxSelectNum(1).setMinSelectNum(1).setMaxVideoSelectNum(1).setImageSpanCount(4).isEmptyResultReturn(false).setSelectionMode(2).isDisplayCamera(false)
            .forResult(this)
    }

    private fun openCamera2() {
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage()).forResult(this)
    }

    @SuppressLint("SimpleDateFormat", "CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back finishes with result code 1 first, then reports the key event as unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_BACK -> { finishWithResult(); false }
        else -> super.onKeyDown(keyCode, event)
    }

    /**
     * Cancelling the picker leaves the avatar and dialogs untouched.
     */
    override fun onCancel() {}

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // Only the first selected item is used. A path that UriFileUtils treats as a URI is turned
        // into a file path first, so the upload gets a local file.
        val imgPath=if (UriFileUtils.isUriFile( result?.get(0)?.path) ) { UriFileUtils.uriToFile(Uri.parse(result?.get(0)?.path)).toString() } else result?.get(0)?.path

        progressDialog?.show()
        // The key is the prefix, the current millis and the extension from the last dot. For
        // example, "/pics/a.jpg" at millis 1000 gives "user/head-img/1000.jpg". With no dot, the
        // extension is empty.
        imgPath?.let { sendOSSProgress("user/head-img/${System.currentTimeMillis()}${it.substring(it.lastIndexOf(".").takeIf { i -> i >= 0 } ?: it.length)}", it) }
    }

    /**
     * Keeps the handle returned by the latest asyncPutObject call.
     */
    private var uploadTask: OSSAsyncTask<PutObjectResult>? = null

    private fun sendOSSProgress(ossFile:String, filePath:String){
        val ossRequest = PutObjectRequest("example-bucket", ossFile, filePath)
        uploadTask = ossClient.asyncPutObject(ossRequest, object :
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                clientException?.printStackTrace()
                // The OSS callback is posted to the UI thread before the dialog and toast are
                // touched.
                runOnUiThread {
                    progressDialog?.dismiss()
                    ToastUtils2.show("头像上传失败")
                }
            }
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // The profile stores the object key, not a full URL. The same key is cached in
                // UserPrefs.ossImgUrl before the server update finishes.
                val params = UpdateUserParams().apply { headImgUrl = ossFile }
                UserPrefs.getInstance().ossImgUrl = ossFile
                viewModel.updateUserInfo(params, {
                    progressDialog?.dismiss()
                    // On a successful profile update the local file is shown at once, without
                    // downloading it back. Both outcomes close the progress dialog.
                    binding.updateImg.setImageURI(filePath.toUri())
                }, {progressDialog?.dismiss()})
            }
        })
    }

    private fun createViewLifecycle(): IBridgeViewLifecycle {
        return BottomInsetLifecycle()
    }

    // Android 15 及以上为相册底部栏加上导航栏高度的边距。
    private class BottomInsetLifecycle : IBridgeViewLifecycle {
        override fun onViewCreated(fragment: Fragment, rootView: View, savedInstanceState: Bundle?) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return
            }

            val target = rootView.findViewById<View>(com.luck.picture.lib.R.id.bottom_nar_bar) ?: return
            val params = target.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            // The margin is read once, so every inset pass sets initial plus inset and never adds
            // to itself. For example, 16 + 48 gives 64 on each pass, not 112 on the second.
            val initialMargin = params.bottomMargin
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val layoutParams = target.layoutParams as ViewGroup.MarginLayoutParams
                val targetMargin = initialMargin + bottomInset
                // Layout params are reassigned only when the margin changes, which avoids a
                // relayout on every inset dispatch.
                if (layoutParams.bottomMargin != targetMargin) {
                    layoutParams.bottomMargin = targetMargin
                    target.layoutParams = layoutParams
                    Logger4.debug("UpdateAvatar PictureSelector navigationBottomInset=$bottomInset")
                }
                // Insets are returned unconsumed, so child views still receive them.
                insets
            }
            // Requests a first dispatch, because the listener is attached after the view may
            // already have received insets.
            ViewCompat.requestApplyInsets(rootView)
        }

        override fun onDestroy(fragment: Fragment) = Unit
    }

    private fun finishWithResult() {
        // Returns result code 1 with the launching intent as the result data, so the caller gets
        // back its own extras.
        setResult(1, intent)
        finish()
    }
}
