/*
 * Helpers for the AR module: choose which AR effects view to build from global controller flags,
 * derive a map zoom level from a coordinate span, and turn a file name into its .txt counterpart.
 */
package cn.com.jalnenor.common_ar

import android.content.Context

import cn.com.jalnenor.common_ar.ArView.AREffectsView
import cn.com.jalnenor.common_ar.ArView.AREffectsViewOrange

import com.jalnenor.common_constant.CommonController
import com.dalterex.libs.ui.ITplParentViewController

import kotlin.math.ln
import kotlin.math.max

/*
 * AR Module Common Util Class
 */


object ARCommUtil {

     fun getArView(context: Context): ITplParentViewController {
        // Either flag being set selects the orange variant; otherwise the plain AREffectsView is
        // built.
        val tplPlayerTempView = if(CommonController.mIsCarLife || CommonController.mIsLingDu){
            AREffectsViewOrange(context)
        }else{
            AREffectsView(context)
        }
        return tplPlayerTempView

    }


    fun calculateAMapZoomLevel(latDiff: Double, lonDiff: Double): Float {
        // 计算地图的大致比例尺
        val maxDiff = max(max(latDiff, 1e-7), max(lonDiff, 1e-7))
        // Zoom drops by one for each doubling of the larger span and is then clamped to 8–17. A
        // 0.01 degree span gives about 15.96 and a 1 degree span gives 9.32. Spans below 1e-7 are
        // floored, so ln never sees zero and a single point clamps to 17.
        val zoom = 10.32 - ln(2 * maxDiff) / ln(2.0) // 基础公式推导出的级别
        // 确保级别在 8.0 - 17.0 范围内
        return zoom.toFloat().coerceIn(8F, 17f)
    }


    /**
     * Only the last extension is replaced: "a.b.mp4" gives "a.b.txt", "video" gives "video.txt"
     * and ".hidden" gives ".txt".
     */
    fun toTxtName(fileName: String): String {
        val index = fileName.lastIndexOf('.')
        return if (index >= 0) {
            fileName.substring(0, index) + ".txt"
        } else {
            "$fileName.txt"
        }
    }
}
