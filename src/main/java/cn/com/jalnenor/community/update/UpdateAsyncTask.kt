/*
 * Checks a store detail page for a newer app version and, if one is listed, offers to open a
 * market app. doInBackground fetches the page through CloudServer.url with Jsoup and returns the
 * text of the second element matched by VERSION_SELECTOR, or "" on any failure. onPostExecute then
 * runs on the main thread. It parses that text and the installed versionName into integer lists,
 * compares them with isOlder, and shows an LDDialog. The dialog's confirm button dismisses it and
 * calls openAppMarket; cancel only dismisses.
 */
package cn.com.jalnenor.community.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.lddialog.DialogHost
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.jalnenor.community.utils.launchAppDetail
import com.jalnenor.common_repository.CloudServer
import unnamed.AppUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import org.jsoup.Jsoup

class UpdateAsyncTask(var context: Context) : AsyncTask<String, Void, String>() {
    companion object {
        private const val VERSION_SELECTOR = "pp-comp-extra-p"
        /**
         * Fetched for the version text, and also opened with ACTION_VIEW when none of the listed
         * market packages is installed.
         */
        private const val DETAIL_URL = "https://android.myapp.com/myapp/detail.htm?apkName=cn.com.jalnenor.dashcam"
    }

    /**
     * The vararg params are ignored. Every error, including network and parse failures, is caught
     * and turned into "", which onPostExecute then fails to parse, so no dialog appears.
     */
    override fun doInBackground(vararg params: String): String {
        return try {
            val doc = Jsoup.connect(CloudServer.url(DETAIL_URL)).get()
            val elements = doc.select(VERSION_SELECTOR)
            if (elements.size > 1){//为了不报IndexOutOfBoundsException异常
                // Index 1 is the second match; with zero or one match the empty string is returned
                // instead.
                val element = elements[1]
                element.text()
            }else{
                ""
            }
        } catch (ex: Throwable) {
            ""
        }
    }
    /**
     * The separator used below is the fullwidth colon "：", not ":"; text without it, including "",
     * throws on [1] and ends in the catch.
     */
    override fun onPostExecute(result: String) {
        super.onPostExecute(result)

        try {
            // All dot-separated numbers are compared in order. For example, "label：1.2.30" gives
            // separated2 "1.2.30" and versionCode [1, 2, 30].
            val separated2 = result.split("：")[1]
            val versionCode = separated2.split(".").map { it.trim().toInt() }
            val app = App.instance
            // The local versionName needs numeric dot-separated parts.
            // Otherwise the catch below swallows the error and no dialog is shown.
            val localVersionCode = app.packageManager
                    .getPackageInfo(app.packageName, 0)
                    .versionName.toString().split(".").map { it.trim().toInt() }

            // Both parsed lists are logged at error level under the tag "dd" on every run that
            // gets this far.
            Log.e("dd", "localVersionCode:$localVersionCode")
            Log.e("dd", "versionCode:$versionCode")
            // isOlder is true only when the remote version is strictly newer; equal versions show
            // nothing.
            if (isOlder(localVersionCode, versionCode)) {
                // Only a BaseActivity is checked for finishing; any other Context goes straight to
                // the builder.
                if (context is BaseActivity<*> &&(context as BaseActivity<*>).isFinishing) {
                    // the activity is closing, so no dialog is shown
                } else {
                    LDDialog.Builder(context)
                        .setTitle(
                            app.resources
                                .getString(R.string.album_note)
                        )
                        .setContent(
                            app.resources
                                .getString(R.string.album_note_upgrade_title)
                        )
                        .setPositiveButton(
                            app.resources
                                .getString(R.string.album_confirm),
                            this::onUpdateConfirm
                        )
                        .setNegativeButton(
                            app.resources
                                .getString(R.string.album_cancel),
                            this::onUpdateCancel
                        )
                        .show()
                }
            }
        } catch (e: Throwable) {
            // an unexpected version text is ignored
        }

    }

    /**
     * Dismissing is all that happens. An AsyncTask instance runs only once, so checking again
     * needs a new task.
     */
    private fun onUpdateCancel(it: DialogHost) {
        it.dismiss()
    }

    /**
     * Parts are compared left to right, and the shorter list is padded with 0. For example, [1,2]
     * against [1,2,0] is equal and gives false, while [1,2,9] against [1,10] stops at index 1
     * where 2 < 10 and gives true.
     */
    private fun isOlder(local: List<Int>, remote: List<Int>): Boolean {
        for (i in 0 until maxOf(local.size, remote.size)) {
            val l = local.getOrElse(i) { 0 }
            val r = remote.getOrElse(i) { 0 }
            if (l != r) return l < r
        }
        return false
    }

    /**
     * The dialog is dismissed before the market is opened.
     */
    private fun onUpdateConfirm(it: DialogHost) {
        it.dismiss()
        openAppMarket()
    }

    /**
     * 把输入流按行读成一个字符串（不含换行符）
     */
    private fun readStreamToString(inputStream: InputStream): String {
        val stringBuffer = StringBuffer()
        try {
            BufferedReader(InputStreamReader(inputStream)).use { br ->
                var line: String? = null
                while ((br.readLine().also { line = it }) != null) {
                    stringBuffer.append(line)
                }
            }
        } catch (e: IOException) {
            // On IOException the lines appended so far are still returned, joined with no
            // separators.
            e.printStackTrace()
        }
        return stringBuffer.toString()
    }

    /**
     * Market packages are tried in this fixed order, and the first installed one wins.
     */
    private fun openAppMarket() {
        if (AppUtils.isPackageInstalled("com.tencent.android.qqdownloader")) {
            launchAppDetail("com.tencent.android.qqdownloader")
        } else if (AppUtils.isPackageInstalled("com.huawei.appmarket")) {
            launchAppDetail("com.huawei.appmarket")
        } else if (AppUtils.isPackageInstalled("com.xiaomi.market")) {
            launchAppDetail("com.xiaomi.market")
        } else if (AppUtils.isPackageInstalled("com.oppo.market")) {
            launchAppDetail("com.oppo.market")
        } else if (AppUtils.isPackageInstalled("com.bbk.appstore")) {
            launchAppDetail("com.bbk.appstore")
        } else {
            val uri = Uri.parse(DETAIL_URL)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            App.instance.startActivity(intent)
        }
    }
}
