/*
 * Lets the user compose and publish a community post that carries either up to nine gallery images
 * or the single video whose path arrives in the launching intent. The intent extra "post_photos"
 * picks the mode: 2 means images, any other value means video, and only 1 also builds and uploads
 * a cover frame. After publishing is confirmed, STS credentials are fetched, an OSS client is
 * built, and initSend zips local file paths with generated object names. Each pair is uploaded,
 * and every successful upload bumps postNumber and calls sendPost, which publishes once the count
 * matches the media count and then shares or finishes. initView must run before initData, because
 * it assigns mAdapter and imgUrlArr, which initData uses.
 */
package cn.com.jalnenor.core.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import cn.com.jalnenor.community.adapter.GridImageAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.PostParams
import cn.com.jalnenor.community.domain.request.PostTagResponse
import cn.com.jalnenor.community.domain.request.oss.OSSResponse
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.showConfirmDialog
import cn.com.jalnenor.community.widgets.showDefaultConfirmDialog
import cn.com.jalnenor.community.widgets.photos.FullyGridLayoutManager
import cn.com.jalnenor.community.widgets.photos.GridSpacingItemDecoration
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityPostPhotosBinding
import cn.com.jalnenor.core.viewmodel.PostDynamicViewModel
import cn.com.jalnenor.baselib.view.ProgressDialog
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.wechat.friends.Wechat

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.IBridgeViewLifecycle
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import top.zibin.luban.Luban

import top.zibin.luban.OnCompressListener
import unnamed.DensityUtils
import unnamed.EmptyMarker
import unnamed.EventBus4
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.ListSelectionListener
import unnamed.LocationUtils
import unnamed.Logger4
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import unnamed.GlideImageEngine
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.jalnenor.common_repository.CloudServer
import unnamed.ToastUtils2
import cn.com.privemex.utils.ToolUtil
import unnamed.ConfigOptions
import unnamed.UriFileUtils
import unnamed.VideoMetadataKt.getDuration
import unnamed.VideoMetadataKt.getVideoHeight
import com.afollestad.materialdialogs.list.listItems
import unnamed.ImageLoadKt.loadUrlWithPlaceholder

@Route(path = "/post/dynamic")
class PostDynamicActivity :
    BaseActivity<ActivityPostPhotosBinding>(ActivityPostPhotosBinding::inflate) {

    /**
     * Supplies the location LiveData, STS credentials, post tags, the publish call and the share
     * URL used throughout this screen.
     */
    private val model: PostDynamicViewModel by activityViewModelProvider(
        PostDynamicViewModel::class
    )

    /**
     * Object names of the uploaded images, in emission order. The list is cleared before each
     * publish attempt and after a -1 publish result, and is sent as the post's image list in image
     * mode.
     */
    private lateinit var imgUrlArr: ArrayList<String> //图片url集合
    /**
     * Holds the most recent asyncPutObject task; each upload overwrites it.
     */
    private lateinit var task: OSSAsyncTask<PutObjectResult>
    /**
     * Assigned only in initOSS, which must run before any sendOSSProgress call.
     */
    private lateinit var oss: OSS
    /**
     * Counts successful uploads in the current attempt; the confirm callback resets it to 0 and
     * sendPost compares it with the media count.
     */
    private var postNumber: Int = 0
    /**
     * Tag id chosen in the type dialog; 0 means none, and the publish button refuses to go on.
     */
    private var postTag: Int = 0
    /**
     * attemptTime and lastPostTime implement the 5-second guard in sendPost.
     */
    var attemptTime: Long = 0
    var lastPostTime: Long = 0

    /**
     * Created lazily by getProgressDialog; other paths use progressDialog?.dismiss(), so they do
     * nothing if it was never shown.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Tags in server order; the type dialog's item index maps straight back into this list.
     */
    private val mPostTagResponse = ArrayList<PostTagResponse>()
    /**
     * Time of the last publish that returned an id; together with autid it gates uploads in the
     * zip subscriber.
     */
    private var mtime: Long = 0
    /**
     * Video length in whole seconds, e.g. a duration string of "65432" ms gives 65.
     */
    private var videoTime: Int = 0
    private lateinit var platform: Platform
    /**
     * Share target. The initial value matches neither "Wechat" nor "SinaWeibo", so initShare
     * shares nowhere until a share button sets one.
     */
    private var mPlatform: String = "lingdu"

    private var videoHigh: String = ""

    /**
     * Set when publishPost returns -1; while it is true, zipped items arriving within 5 s of mtime
     * are dropped.
     */
    private var autid: Boolean = false

    /**
     * Media for the current send, rebuilt in initSend; in video mode it holds a single item built
     * from the intent path.
     */
    private val selectList = ArrayList<LocalMedia>()
    private lateinit var mAdapter: GridImageAdapter
    /**
     * Object name of the video cover; assigned in savePhoto's compression callback and read by
     * sendPost.
     */
    private lateinit var coverUrl: String
    /**
     * Latest video frame thumbnail, written on the io thread inside initSend.
     */
    private lateinit var bitmap: Bitmap
    /**
     * Whether a share toggle is currently on; sendPost shares only when this is true.
     */
    private var isShare: Boolean = false


    /**
     * 初始化PictureSelector的系统栏遮挡处理。
     *
     * Android 15 及以上给相册底部导航栏增加导航栏高度。
     */
    private fun createPictureSelectorInsetsLifecycle(): IBridgeViewLifecycle {
        // Hooks PictureSelector's fragment views so the gallery's bottom bar sits above the
        // navigation bar.
        return object : IBridgeViewLifecycle {
            override fun onViewCreated(
                fragment: Fragment,
                view: View,
                savedInstanceState: Bundle?
            ) {
                // Below API 35 the bar is left as laid out by the library.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    return
                }

                // If the bar is missing or its params carry no margins, the listener is not
                // installed at all.
                val bottomNarBar =
                    view.findViewById<View>(com.luck.picture.lib.R.id.bottom_nar_bar) ?: return
                val layoutParams =
                    bottomNarBar.layoutParams as? ViewGroup.MarginLayoutParams ?: return
                // The original margin is captured once, so repeated inset dispatches recompute
                // from it instead of stacking, e.g. 16 + 48 = 64 on every pass rather than 64,
                // then 112.
                val baseBottomMargin = layoutParams.bottomMargin

                ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                    val navigationBottomInset = insets.getInsets(
                        WindowInsetsCompat.Type.navigationBars()
                    ).bottom
                    val params = bottomNarBar.layoutParams as ViewGroup.MarginLayoutParams
                    val targetBottomMargin = baseBottomMargin + navigationBottomInset
                    // Params are reassigned only on change, because assigning layoutParams
                    // requests a new layout.
                    if (params.bottomMargin != targetBottomMargin) {
                        params.bottomMargin = targetBottomMargin
                        bottomNarBar.layoutParams = params
                        Logger4.log("PostDynamic PictureSelector navigationBottomInset=$navigationBottomInset")
                    }
                    // The insets are returned unchanged, so they keep propagating.
                    insets
                }
                // Forces a dispatch so the listener runs even if the insets were already applied
                // before it was set.
                ViewCompat.requestApplyInsets(view)
            }

            /**
             * No cleanup is needed, since the listener lives on the fragment's own view.
             */
            override fun onDestroy(fragment: Fragment) = Unit
        }
    }

    /**
     * Returns the thumbnail directory after creating it; mkdirs has no effect if the directory
     * already exists.
     */
    private fun getPath(): String {
        val path: String = ToolUtil.local_thumbnail_path
        File(path).mkdirs()
        return path
    }

    /**
     * Keeps one dialog per activity, so show and dismiss calls all target the same instance.
     */
    private fun getProgressDialog(): ProgressDialog {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this);
        }
        return progressDialog as ProgressDialog
    }


    override fun getLayoutId() = R.layout.activity_post_photos


    @SuppressLint("SourceLockedOrientationActivity", "MissingPermission", "CheckResult")
    override fun initData() {
        // With location on, the callback writes province plus city into the LiveData; otherwise
        // the user is asked to open settings, and onRestart checks again.
        if (LocationUtils.isLocationEnabled(this)) {
            LocationUtils.getLocation(this) { _, _, refer ->
                model.resultLiveData.value = refer.province + refer.city
            }
        } else {
            initLocation()
        }

        // The observer copies each non-null location string into the location field, which
        // sendPost later reads as locationInfo.
        model.resultLiveData.observe(this) {
            if (it != null) {
                binding.postLocation.setText(it)
            }
        }


        // Tapping a grid item previews all adapter media, starting at the tapped position.
        mAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {

            override fun onItemClick(v: View?, position: Int) {
                selectList.clear()
                val data: MutableList<LocalMedia> = mAdapter.data
                if (data.isNotEmpty()) {
                    PictureSelector.create(this@PostDynamicActivity).openPreview()
                        .setImageEngine(GlideImageEngine.getInstance())
                        .setExternalPreviewEventListener(object :
                            OnExternalPreviewEventListener {
                            // Deleting in the preview leaves the adapter's list untouched.
                            override fun onPreviewDelete(position: Int) {
                            }

                            override fun onLongPressDownload(
                                context: Context,
                                media: LocalMedia
                            ): Boolean {
                                return false
                            }
                        }).startActivityPreview(position, true, data as ArrayList<LocalMedia>)

                }

            }

        })

        binding.postBack.clickWithTrigger {
            finish()
        }

        // Checks run in order: text present, media present (image mode only), tag chosen; the
        // first failure shows a toast and stops.
        binding.postDynamic.clickWithTrigger {
            if (binding.postContentTitle.text.isEmpty()) {
                ToastUtils2.show("请输入内容")
                return@clickWithTrigger
            }
            // Video mode needs no grid media, since its file comes from the intent.
            if (intent.getIntExtra("post_photos", 0) == 2) {
                if (mAdapter.data.size == 0) {
                    ToastUtils2.show("请选择文件!")
                    return@clickWithTrigger
                }
            }
            if (postTag == 0) {
                ToastUtils2.show("请选择帖子类型!")
                return@clickWithTrigger
            }

            // Confirming resets the counter and names so a retry starts clean. credentials must
            // arrive before initOSS reads them, and initOSS must run before initSend's uploads use
            // oss.
            showDefaultConfirmDialog(this) {
                postNumber = 0
                imgUrlArr.clear()
                model.fetchStsCredentials(UserPrefs.getInstance().token2) {
                    getProgressDialog().show()
                    initOSS()
                    initSend()
                }

            }

        }


        binding.postContentTitle.setOnClickListener {
            binding.postContentTitle.requestFocus()
            KeyboardUtils.showSoftInput(it)
        }

        // The first tap, or a tap while Weibo is chosen, selects WeChat. Later taps while WeChat
        // is chosen flip isShare off and on; mPlatform stays "Wechat", so isShare alone decides
        // whether sharing happens.
        binding.postWechat.setOnClickListener {
            if (mPlatform == "lingdu" || mPlatform == "SinaWeibo") {
                mPlatform = "Wechat"
                binding.postWechat.setImageResource(R.drawable.ic_wechat_login)
                binding.postWeibo.setImageResource(R.drawable.ic_weibo_share_unselected)
                isShare = true
            } else {
                if (isShare) {
                    binding.postWechat.setImageResource(R.drawable.ic_wechat_share_unselected)
                    binding.postWeibo.setImageResource(R.drawable.ic_weibo_share_unselected)
                    isShare = false

                } else {
                    mPlatform = "Wechat"
                    binding.postWechat.setImageResource(R.drawable.ic_wechat_login)
                    binding.postWeibo.setImageResource(R.drawable.ic_weibo_share_unselected)
                    isShare = true
                }
            }


        }

        // Mirrors the WeChat toggle. For example, tapping Weibo, then Weibo again turns sharing
        // off, and tapping WeChat then selects WeChat with sharing on.
        binding.postWeibo.setOnClickListener {


            if (mPlatform == "lingdu" || mPlatform == "Wechat") {

                mPlatform = "SinaWeibo"
                binding.postWechat.setImageResource(R.drawable.ic_wechat_share_unselected)
                binding.postWeibo.setImageResource(R.drawable.ic_weibo_share_selected)
                isShare = true

            } else {
                if (isShare) {
                    binding.postWechat.setImageResource(R.drawable.ic_wechat_share_unselected)
                    binding.postWeibo.setImageResource(R.drawable.ic_weibo_share_unselected)
                    isShare = false

                } else {
                    mPlatform = "SinaWeibo"
                    binding.postWechat.setImageResource(R.drawable.ic_wechat_share_unselected)
                    binding.postWeibo.setImageResource(R.drawable.ic_weibo_share_selected)
                    isShare = true
                }
            }
        }


    }

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    /**
     * 定位未开启时提示前往位置设置
     */
    private fun initLocation() {
        // Opens the system location settings; when the user comes back, onRestart checks location
        // again.
        showConfirmDialog("提示", "请打开位置权限！", "前往", "取消") {
            startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        }
    }


    /**
     * 生成压缩视频封面图片
     */
    @SuppressLint("SimpleDateFormat")
    private fun savePhoto(bitmap1: Bitmap?, name: String) {
        // path and file name the same file; path feeds Luban, file feeds the output stream.
        val path: String = ToolUtil.local_thumbnail_path + "/" + name
        Logger4.debug("压缩文件 保存地址", path)
        val file = File(ToolUtil.local_thumbnail_path, name)
        // Creates the thumbnail directory if needed before writing.
        file.parentFile?.mkdirs()

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            if (bitmap1 != null) {
                // The frame is written as PNG at quality 100, and compression starts only if that
                // write succeeds.
                if (bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush()
//                    开始压缩
                    Luban.with(this).load(path).ignoreBy(100).setTargetDir(getPath())
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {

                            }

                            override fun onSuccess(file: File?) {
                                val path = file?.path
                                // Slashes in the pattern make date folder segments; a compressed
                                // ".../x.jpg" becomes
                                // "topic/video/<yyyy>/<MM>/<dd>/<HHmmss>-<userId>-cover.jpg".
                                val time = SimpleDateFormat("yyyy/MM/dd/HHmmss").format(Date())
                                val userId = UserPrefs.getInstance().userId2
                                val subStr = path?.substring(path.lastIndexOf("."))
                                // coverUrl is assigned before the cover upload starts, so sendPost
                                // sees it set as soon as this callback has run, even if the upload
                                // is still pending.
                                coverUrl =
                                    "topic/video/${time}-$userId-cover${subStr}"

                                sendOSSProgress(coverUrl, path.toString())
                            }

                            override fun onError(e: Throwable?) {
                                Log.d("ltnq onError", e.toString())
                            }

                        }).launch()
                }

            } else {
                Logger4.debug("ltnq", "bitmap 为空")
            }

        } catch (e: FileNotFoundException) {
            // A partly written file is removed on failure.
            file.delete()
            e.printStackTrace()
            Logger4.e("ltnq", "FileNotFound")
        } catch (e: IOException) {
            file.delete()
            Logger4.e("ltnq", e.message)
            e.printStackTrace()
        } finally {
            // The stream is closed whatever happened, and a failing close is only logged.
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarTopInset(binding.photosTitle)
        applyNavigationBarBottomMargin(binding.postContentScroll)
        // Created here because the publish button in initData clears it.
        imgUrlArr = arrayListOf()
        // Three columns of media, with 8 dp spacing set on the next line.
        val manager: FullyGridLayoutManager =
            FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.fileRecycler.setLayoutManager(manager)
        val itemDecoration = GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 8f), false)
        binding.fileRecycler.addItemDecoration(itemDecoration)//条目之间间隔

        mAdapter = GridImageAdapter(this@PostDynamicActivity, onAddPicClickListener)

        // A limit of 9 matches setMaxSelectNum(9) in selectorPic.
        mAdapter.setSelectMax(9)
        binding.fileRecycler.setAdapter(mAdapter)
        // Restores the grid from the list that onSaveInstanceState stored under "selectorList".
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList<LocalMedia>("selectorList") != null) {
            mAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"))
        }

        /**
         * load post type
         */
        model.fetchPostTags {
            // Tags are appended in order; the type label is reset once they arrive.
            it.forEach {
                mPostTagResponse.add(it)
            }
            binding.postType.text = "请选择类型"
        }


        val tvType = findViewById<TextView>(R.id.post_type)
        // Item names are built fresh on each tap in tag order, so the index passed back selects
        // the matching tag; before the tags load, the list is empty.
        binding.postTypeRelative.clickWithTrigger {
            val postTypeArr: ArrayList<String> = arrayListOf()
            mPostTagResponse.forEach {
                postTypeArr.add(it.name)
            }

            MaterialDialog(this).listItems(
                items = postTypeArr
            ) { _, index, text ->
                Log.d("ltnq tag", mPostTagResponse.get(index).tagId.toString())
                postTag = mPostTagResponse.get(index).tagId
                tvType.text = text.toString()
            }.show()
        }


        // Mode 2 shows the image grid; any other value hides it and shows the intent's video
        // instead.
        if (intent.getIntExtra("post_photos", 0) == 2) {
            binding.fileVideoIcon.visibility = View.GONE
            binding.fileRecycler.visibility = View.VISIBLE
        } else {
//            加载视频播放icon
            binding.fileVideoIcon.visibility = View.VISIBLE
            binding.fileRecycler.visibility = View.GONE
            loadUrlWithPlaceholder(
                binding.fileVideoIcon,
                intent.getStringExtra("arg_key_file_browse_url") ?: ""
            )
            // getDuration gives milliseconds as a string, which is parsed and divided into whole
            // seconds.
            videoTime =
                Integer.valueOf(getDuration(intent.getStringExtra("arg_key_file_browse_url") ?: "")) / 1000
            videoHigh =
                getVideoHeight(intent.getStringExtra("arg_key_file_browse_url") ?: "")

        }
    }


    /**
     * 添加图片：申请读取媒体权限后打开相册
     */
    @SuppressLint("SourceLockedOrientationActivity")
    val onAddPicClickListener: GridImageAdapter.AddPhotoAction =
        GridImageAdapter.AddPhotoAction {
            // Asks for both media read permissions. The first callback opens the gallery; the
            // second shows a toast and passes deniedForeverList to the XXPermissions settings
            // page.
            val permissions =
                XXPermissions.with(this)
            permissions.permission("android.permission.READ_MEDIA_IMAGES")
            permissions.permission("android.permission.READ_MEDIA_VIDEO")
            permissions.request(object : ListSelectionListener {
                override fun onSelectionChanged(
                    grantedList: List<String>,
                    denyNotGrantedList: Boolean
                ) {
                    selectorPic()
                }

                override fun onSelectionCleared(
                    deniedForeverList: List<String>,
                    remindGrantedList: Boolean
                ) {
                    ToastUtils2.show("请您打开相关权限")
                    XXPermissions.startPermissionActivity(this@PostDynamicActivity, deniedForeverList)
                }

            })
        }

    /**
     * 选择图片
     */
    private fun selectorPic() {
        // Opens an image-only gallery that allows 1 to 9 picks, 4 per row, with no camera option.
        PictureSelector.create(this@PostDynamicActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine.getInstance()) //图片加载引擎
            .setAttachViewLifecycle(createPictureSelectorInsetsLifecycle()) //PictureSelector 相册提供系统栏遮挡处理，只处理自身导航栏布局
            .setMaxSelectNum(9) //基础图片最大选择数
            .setMinSelectNum(1) //基础图片最小选择数
            .setMaxVideoSelectNum(1) //视频最大选择数
            .setImageSpanCount(4) //相册每行数量
            .isEmptyResultReturn(false)
            .setSelectionMode(SelectModeConfig.MULTIPLE) //单选或多选
            .isDisplayCamera(false) // 是否开启拍照功能
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // The picked list replaces the grid contents rather than adding to them.
                    mAdapter.setList(result)
                    mAdapter.notifyDataSetChanged()
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }


    /**
     * Saves the grid media so initView can restore it after the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("selectorList", ArrayList(mAdapter.data))
    }

    /**
     * Runs the location check again, typically after returning from the settings screen opened by
     * initLocation.
     */
    override fun onRestart() {
        super.onRestart()
        if (LocationUtils.isLocationEnabled(this)) {
            LocationUtils.getLocation(this) { _, _, refer ->
                model.resultLiveData.value = refer.province + refer.city
            }
        } else {
            initLocation()
        }
    }


    private fun initShare(detailId: Int) {

        // Fetches the post's share URL, then shares to whichever platform mPlatform names.
        model.fetchShareUrl(detailId) { url ->

            Logger4.debug("ltnq coverUrl", model.coverUrl)
            //分享Text类型
            if ("SinaWeibo" == mPlatform) {
                //创建分享参数
                val sp = Platform.ShareParams()
                sp.setText("来自#示例社区#")
                // Only this text is sent, since it replaces the text set on the line before; it
                // combines the post content and the URL.
                sp.setText("#快上\"示例社区\"分享吧#" + binding.postContentTitle.text + "[来自@示例官方]详情：" + url)
                sp.setImageUrl(model.coverUrl)

                platform = ShareSDK.getPlatform(SinaWeibo.NAME)
                platform.share(sp)

                // Any outcome of the Weibo share closes the screen.
                platform.setPlatformActionListener(object : PlatformActionListener {
                    override fun onComplete(platform: Platform?, action: Int, hashMap: HashMap<String, Any>?) {
                        finish()
                    }

                    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                        finish()
                    }

                    override fun onCancel(platform: Platform?, action: Int) {
                        finish()
                    }
                })


            }

            if ("Wechat" == mPlatform) {
                Logger4.debug("ltnq", "微信分享 wechat")
                val weChatPlatform = ShareSDK.getPlatform(Wechat.NAME)
                val shareParams = Platform.ShareParams()
                shareParams.setText("来自#示例社区#")
                shareParams.setTitle(binding.postContentTitle.getText().toString())
                shareParams.setImageUrl(model.coverUrl)
                shareParams.setUrl(url)
                // WeChat gets a webpage share built from title, cover image and URL. No listener
                // is set here, so closing relies on the EmptyMarker subscription below.
                shareParams.setShareType(Platform.SHARE_WEBPAGE)
                weChatPlatform.share(shareParams)
            }
        }


        // Any EmptyMarker posted on the bus closes the screen; the subscription is kept in
        // compositeDisposable.
        compositeDisposable.add(
            EventBus4.getInstance().subscribe<EmptyMarker>(
                EmptyMarker::class.java
            ) {
                finish()
            })
    }

    @SuppressLint("SimpleDateFormat", "CheckResult")
    private fun initSend() {
        // Rebuilds the send list: image mode copies the grid, and video mode wraps the intent path
        // as both path and compressPath.
        selectList.clear()

        if (intent.getIntExtra("post_photos", 0) == 2) {

            for (localMedia in mAdapter.data) {
                selectList.add(localMedia)
            }
        } else {
//            添加视频媒体路径
            val videoMedia = LocalMedia()
            videoMedia.setPath(intent.getStringExtra("arg_key_file_browse_url"))
            videoMedia.setCompressPath(intent.getStringExtra("arg_key_file_browse_url"))
            selectList.add(videoMedia)
        }

        // Emits one local file path per media item, 1 s apart. In mode 1 it first grabs a frame,
        // scales it to 828×466, saves it and starts the cover upload through savePhoto.
        val source1 = Observable.create<String> { emitter ->
            for (localMedia in selectList) {

                if (intent.getIntExtra("post_photos", 0) == 1) {
                    val retriever = FFmpegMediaMetadataRetriever()
                    try {
                        // Content URIs are turned into a file path before being handed to the
                        // retriever.
                        val inputUri = UriFileUtils.isUriFile(localMedia.compressPath)
                        if (inputUri) {
                            retriever.setDataSource(
                                UriFileUtils.uriToFile(
                                    Uri.parse(
                                        localMedia.compressPath
                                    )
                                ).toString()
                            )
                        } else {
                            retriever.setDataSource(localMedia.compressPath)
                        }
                        //  使用MediaMetadataRetriever获取缩略图
                        bitmap = retriever.getFrameAtTime()
                        // OPTIONS_RECYCLE_INPUT recycles the full frame once the scaled copy
                        // exists.
                        bitmap = ThumbnailUtils.extractThumbnail(
                            bitmap, 828, 466,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                        )
                    } catch (e: IllegalArgumentException) {
                        Logger4.debug("压缩文件失败", "参数异常，地址错误")
                    } finally {
                        retriever.release()
                    }

                    Logger4.debug("压缩文件地址", localMedia.getCompressPath())
                    // Names the cover file after the time of day, e.g. 143005.png.
                    val sdf = SimpleDateFormat("HHmmss")
                    val now = Date()
                    val timeName = sdf.format(now)
                    savePhoto(bitmap, "$timeName.png")
                }

                // compressPath is preferred and realPath is the fallback, the same choice source2
                // makes, so each path and its name come from the same file.
                if (localMedia.compressPath == null) {
                    emitter.onNext(localMedia.getRealPath())
                } else {
                    emitter.onNext(localMedia.getCompressPath())
                }
                // An interrupt ends the loop without onComplete.
                try { Thread.sleep(1000) } catch (e: InterruptedException) { return@create } //睡眠1秒钟
            }
            emitter.onComplete()
        }


        // Emits one object name per media item, in the same order as source1, so zip pairs the nth
        // path with the nth name.
        val source2 = Observable.create<String> { emitter ->
            var i = 1
            for (localMedia in selectList) {
                val fileName: String
                val path = when {
                    localMedia.getCompressPath() != null -> {
                        localMedia.getCompressPath()!!
                    }

                    else -> {
                        localMedia.getRealPath()
                    }
                }
                val inputUri: Boolean = UriFileUtils.isUriFile(path)
                var fileNames: String = if (inputUri) {
                    UriFileUtils.uriToFile(Uri.parse(path)).toString()
                } else {
                    path
                }



                if (intent.getIntExtra("post_photos", 1) == 2) {

                    val time = SimpleDateFormat("yyyy/MM/dd/HHmmss").format(Date())
                    val userId = UserPrefs.getInstance().userId2
                    // The suffix runs from the last dot of the path to the end, so the file name
                    // must carry an extension. For /sdcard/DCIM/a.jpg it is ".jpg", giving
                    // topic/image/<yyyy>/<MM>/<dd>/<HHmmss>-<userId>.jpg, with the date forming
                    // folder segments.
                    val subStr = fileNames.substring(fileNames.lastIndexOf("."))
                    fileName = "topic/image/${time}-$userId$subStr"
                    Logger4.log("sendPost:${i++}:$fileName")
                    emitter.onNext(fileName)  //获取图片名前缀 和后缀
                } else {
                    // Same pattern as the image branch, under topic/video, e.g. ".mp4" gives
                    // "topic/video/<yyyy>/<MM>/<dd>/<HHmmss>-<userId>.mp4".
                    val time = SimpleDateFormat("yyyy/MM/dd/HHmmss").format(Date())
                    val userId = UserPrefs.getInstance().userId2
                    val subStr = fileNames.substring(fileNames.lastIndexOf("."))
                    fileName = "topic/video/${time}-$userId$subStr"
                    emitter.onNext(fileName)

                }
                try { Thread.sleep(1000) } catch (e: InterruptedException) { return@create } //睡眠1秒钟
            }
            emitter.onComplete()
        }

        // Both creates block while being subscribed on one io thread, so source1 runs its whole
        // loop first; zip buffers its paths until source2 emits the matching names.
        val zip = Observable.zip(source1, source2) { ossPath, ossName ->
            val ossResponse = OSSResponse()
            ossResponse.ossPath = ossPath
            ossResponse.ossName = ossName
            ossResponse
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val mi = System.currentTimeMillis() // 获取当前时间的毫秒值
                    // After a -1 publish, items arriving within 5 s of mtime are dropped without
                    // uploading.
                    if (autid && (mi - mtime < 5000)) {
                        return@subscribe
                    }
                    // The name is recorded before the upload finishes, so imgUrlArr follows
                    // selection order, not completion order.
                    imgUrlArr.add(it.ossName)
                    val fileName = it.ossName
                    var fileUrls: String = if (UriFileUtils.isUriFile(it.ossPath)) {
                        UriFileUtils.uriToFile(Uri.parse(it.ossPath)).toString()
                    } else {
                        it.ossPath
                    }
                    // The three-argument overload counts each success and tries to publish.
                    sendOSSProgress(fileName, fileUrls, true)

                },
                { e ->
                    progressDialog?.dismiss()

                    // A stream error only closes the dialog and shows a toast; uploads already
                    // started keep running.
                    Logger4.debug("ltnq Throwable", e.toString())
                    ToastUtils2.show("发布失败")

                }
            )
        // Keeps the subscription in compositeDisposable with the other subscriptions.
        compositeDisposable.add(zip)
    }

    /**
     * 初始化OSS客户端
     */
    private fun initOSS() {
        // Uses the temporary STS credentials that fetchStsCredentials stored in the model.
        val credentialProvider = OSSStsTokenCredentialProvider(
            model.accessKeyId,
            model.accessKeySecret, model.securityToken
        )
        val options = ConfigOptions()
        options.setConnectTimeout(15000)
        options.setTimeout(15000)
        options.setMaxRetries(5)
        options.setBackoffFactor(2)
        val endpoint = CloudServer.url("https://oss-cn-shenzhen.aliyuncs.com")
        // Rebuilt on every publish attempt, so each attempt uses fresh credentials.
        oss = OSSClient(this, endpoint, credentialProvider)
    }

    /**
     * 上传视频图片oss
     */
    private fun sendOSSProgress(ossFile: String, filePath: String, isPost: Boolean) {
        // Uploads go to bucket "blackview-community" under object key ossFile. A failed upload only
        // closes the progress dialog, so the count stays short of the total for this attempt.
        val put = PutObjectRequest("blackview-community", ossFile, filePath)

        put.setProgressCallback { request, clientExcepion, serviceException ->

        }
        task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {


            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                Logger4.debug("上传oss", "上传完成")
                // Each successful upload counts once and then tries to publish. ossFile is the object
                // name, which becomes the post url in the video case.
                runOnUiThread {
                    postNumber++
                    sendPost(ossFile)
                }
            }

            // On failure the dialog closes and postNumber stays short, so sendPost never publishes
            // for this attempt.
            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                clientException?.printStackTrace()
                progressDialog?.dismiss()
            }
        })


    }

    /**
     * 上传视频图片oss
     */
    private fun sendOSSProgress(ossFile: String, filePath: String) {
        // Cover upload; success does nothing further, because coverUrl was already set in
        // savePhoto's callback.
        val put = PutObjectRequest("blackview-community", ossFile, filePath)
        put.setProgressCallback { request, clientExcepion, serviceException ->
        }
        task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {

                clientException?.printStackTrace()
                // The dialog closes only for service errors; a client-side failure alone leaves it
                // showing.
                serviceException?.let {
                    progressDialog?.dismiss()
                }

            }
        })
    }


    /**
     * send POST
     */
    private fun sendPost(ossFile: String) {
        attemptTime = System.currentTimeMillis()

        // Once a post request has gone out, any further call within 5 s is ignored. lastPostTime starts
        // at 0, so the first call always passes.
        if (attemptTime - lastPostTime < 5000) {
            return
        }
        // Publishes once every upload has succeeded. With 3 images, the third success makes
        // postNumber 3, which equals both sizes. In video mode selectList holds one item, so the
        // first success publishes.
        if (postNumber == mAdapter.data.size || postNumber == selectList.size) {

            val postParams = PostParams()
            postParams.tag = postTag
            postParams.headImgUrl = UserPrefs.getInstance().headImgUrl2
            postParams.nickname = UserPrefs.getInstance().nickname2
            postParams.gender = UserPrefs.getInstance().gender2
            postParams.content = binding.postContentTitle.text.toString().trim()
            postParams.locationInfo = binding.postLocation.text.toString()
            // kind carries the raw mode value, so the server receives 2 for images and the
            // intent's value otherwise.
            postParams.kind = intent.getIntExtra("post_photos", 0)


            // Image posts send the collected object names; video posts send the cover, the
            // upload's object name, the duration and the height.
            if (intent.getIntExtra("post_photos", 1) == 2) {
                postParams.imgUrlArr = imgUrlArr
                postParams.id = 1
                postParams.examine = 0
                postParams.userId = UserPrefs.getInstance().userId2
            } else {
                // coverUrl is assigned only in the Luban success callback in savePhoto; the
                // property is lateinit, so the publish is abandoned while it is still unset.
                if (!::coverUrl.isInitialized) {
                    progressDialog?.dismiss()
                    ToastUtils2.show("发布失败")
                    return
                }
                postParams.coverUrl = coverUrl
                postParams.url = ossFile
                postParams.videoDuration = videoTime
                postParams.resolution = videoHigh
            }


            Logger4.debug("sendPost", Gson().toJson(postParams))
            // Stamped before the request goes out, so a second call within 5 s returns early even
            // while the first request is still pending.
            lastPostTime = System.currentTimeMillis()
            model.publishPost(postParams){
                progressDialog?.dismiss()
                // A result of -1 marks the attempt as failed and clears the names; any other value
                // is the new post's id, which initShare uses.
                if(it==-1){
                    autid = true
                    imgUrlArr.clear()
                }else{
                    mtime = System.currentTimeMillis()

                    ToastUtils2.show("审核中，可在个人中心查看状态")

                    if (isShare) {
                        initShare(it)
                    } else {
                        finish()
                    }
                }

            }

        }
    }

}
