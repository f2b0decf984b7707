/*
 * Compares the installed app version with a latest-version string and opens the store page for
 * updating. compareVersions first reads the ignored-version key from IndexSpUtil. It then trims
 * the installed version with extractMainVersion, splits both sides into integer segments and
 * compares them segment by segment. If anything throws, it falls back to plain string comparison.
 */
package com.jalnenor.commen_tools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log

import com.jalnenor.commen_tools.sputil.IndexSpUtil

import kotlin.math.max

object VersionUtils {
    private const val TAG = "VersionUtils"

    /**
     * 比较版本号，返回值：
     * -1: latestVersion > currentVersion (需要升级)
     * 0: latestVersion = currentVersion (相同版本)
     * 1: latestVersion < currentVersion (当前版本更新)
     */

    /**
     * 优化逻辑：忽略非标准的版本号  规则为  1.0.0  三段
     */

    @Throws(PackageManager.NameNotFoundException::class)
    fun compareVersions(
        context: Context,
        latestVersion: String,
        ignoreVersion: Boolean = false
    ): Int {
        // This is read outside the try, so a missing package propagates as declared, and the catch
        // block can still use the value.
        val currentVersionRaw = getAppPackageInfo(context).versionName.toString()
        try {
            // When the stored ignored version equals latestVersion, the method returns 0 only if
            // ignoreVersion is true, so the prompt is suppressed as though the versions matched.
            var ignoredVersion = IndexSpUtil.decodeString("update_no_tips_version_key");

            //不再提示的版本与最新版本相同且允许忽略时，不提示升级
            if (ignoredVersion == latestVersion && ignoreVersion == true) {
                Log.i(
                    "bieji",
                    "不再提示版本:${ignoredVersion} 网络配置的版本: $latestVersion"
                )

                return 0;
            }

            val currentMainVersion = extractMainVersion(currentVersionRaw)
            val currentParts = normalizeVersionParts(currentMainVersion)
            val latestParts = normalizeVersionParts(latestVersion)

            Log.d(TAG, "版本比较: [$currentVersionRaw] -> $currentMainVersion -> $currentParts")
            Log.d(TAG, "最新版本: [$latestVersion] -> $latestParts")

            return compareVersionParts(currentParts, latestParts)
        } catch (e: Exception) {
            Log.e(TAG, "版本号比较失败", e)
            // Returns the result of a lexicographic comparison, which can be any integer rather
            // than only -1, 0 or 1.
            return currentVersionRaw.compareTo(latestVersion)
        }
    }


    fun extractMainVersion(fullVersion: String): String {
        if (fullVersion.isNullOrEmpty()) {
            return fullVersion
        }

        val parts = fullVersion.split(".")
        if (parts.size <= 2) {
            return fullVersion
        }
        var realIndex = parts.size - 1
        for (i in parts.indices.reversed()) {
            if (!isPureNumber(parts[i])) {
                realIndex = i
                break
            }
        }
        val realSize = max(3, realIndex)

        return parts.take(realSize).joinToString(".")
    }

    private fun isPureNumber(str: String): Boolean {
        return str.matches(Regex("\\d+"))
    }


    /**
     * Splitting on . - _ + turns "2.0.1-rc3" into [2, 0, 1, 3]; a segment with no digits, such as
     * "beta", becomes 0.
     */
    private fun normalizeVersionParts(version: String): List<Int> {
        // 每段取第一组连续数字，没有则记为 0
        return version.split(".", "-", "_", "+").map { part ->
            Regex("\\d+").find(part)?.value?.toIntOrNull() ?: 0
        }
    }

    private fun compareVersionParts(parts1: List<Int>, parts2: List<Int>): Int {
        val maxLength = maxOf(parts1.size, parts2.size)

        for (i in 0 until maxLength) {
            // Missing segments count as 0, so "1.2" equals "1.2.0". The first differing segment
            // decides, and -1 means parts1, the installed version, is lower.
            val v1 = if (i <= parts1.lastIndex) parts1[i] else 0
            val v2 = if (i <= parts2.lastIndex) parts2[i] else 0

            when {
                v1 < v2 -> {
                    Log.d(TAG, "第${i + 1}段需要升级: $v1 < $v2")
                    return -1
                }

                v1 > v2 -> {
                    Log.d(TAG, "第${i + 1}段已是最新: $v1 > $v2")
                    return 1
                }
            }
        }
        return 0
    }


    //本地跳转到google play 商店
    fun openGoogleStore(context: Context) {
        Log.i(TAG, "去升级");

        var intent: Intent = Intent(Intent.ACTION_VIEW).apply {
            val packName = context.packageName
            data = Uri.parse("market://details?id=$packName") // 如果安装有谷歌商店的话，则去 谷歌商店
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No store app handles market://, so the Play web page is opened instead.
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            // The same intent is reused, with only its data replaced.
            context.startActivity(intent)
        }


    }
}
