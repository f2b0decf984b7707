/*
 * Shows a fixed image with a save button. A tap decodes the bundled asset "lingdu_wechat.png",
 * writes it as a JPEG into a fixed directory, registers the file with MediaStore, and asks the
 * media scanner to index it. The back button closes the screen with a closing animation.
 */
package cn.com.jalnenor.core.activity.about

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.core.databinding.ActivityAboutWechatBinding
import cn.com.jalnenor.core.R
import unnamed.ArouterRouter
import unnamed.ToastUtils2
import unnamed.singleClick
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class AboutWechat : BaseActivity<ActivityAboutWechatBinding>(ActivityAboutWechatBinding::inflate) {
    override fun getLayoutId(): Int {
        return R.layout.activity_about_wechat
    }

    /**
     *  数据
     */
    override fun initData() {
        binding.aboutSavePicture.singleClick {
            // The asset is decoded again on every tap, and `use` closes the asset stream even if
            // decoding throws.
            val bitmap = assets.open("lingdu_wechat.png").use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
            saveImage(this, bitmap)
        }
    }
    /**
     * 初始化页面沉浸
     */
    override fun initImmersionBar() {
        // 初始化边到边显示
        initEdgeToEdgeSystemBars(
            statusBarColor = android.R.color.white,
            navigationBarColor = android.R.color.white
        )
    }
    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarTopInset(binding.userDetailsRel)
        binding.personalUserBack.singleClick {
            // Passes 0 as the enter animation, so only the closing animation plays.
            ArouterRouter.finishWithAnimation(this, 0, cn.com.jalnenor.community.R.anim.activity_close)
        }
    }
    private fun saveImage(context: Context, bmp: Bitmap) {
        // A fixed absolute path with a "lingdu" subfolder. mkdir creates only that last folder, so
        // the parent directories must already exist.
        val appDir = File("/storage/emulated/0/Android/data/cn.com.jalnenor.dashcam/files", "lingdu")
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // The name is the current millisecond timestamp, for example 1700000000000.jpg, so each
        // save makes a new file instead of overwriting the last one.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            // Writes at full JPEG quality (100), and `use` closes the stream on both success and
            // failure.
            FileOutputStream(file).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            ToastUtils2.show("保存失败")
            e.printStackTrace()
            // Returning here skips the MediaStore insert and the scan broadcast when the write
            // failed.
            return
        } catch (e: IOException) {
            ToastUtils2.show("保存失败")
            e.printStackTrace()
            return
        }
        // This runs only when writing the file succeeded above. insertImage throws
        // FileNotFoundException if the file cannot be opened, and that is caught here.
        try {
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, fileName, null)
            ToastUtils2.show("已保存至：$appDir")
        } catch (e: FileNotFoundException) {
            ToastUtils2.show("保存失败")
            e.printStackTrace()
        }
        // This broadcast goes out even when the MediaStore insert above failed, so the scanner
        // still sees the written file.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(file.path))))
    }

}
