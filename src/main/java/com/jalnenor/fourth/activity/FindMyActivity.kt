/*
 * Renders the Find My usage guide as one generated HTML page in a WebView instead of native views.
 * initView sets the title bar, picks a dark or light palette from isLnduBuild, applies it to the
 * root and the WebView, configures WebSettings, then loads the page that buildHtml assembles from
 * string resources and language-dependent asset images. The same palette flag is passed into
 * buildHtml, so the native background and the CSS follow one theme. onDestroy tears the WebView
 * down before the base class's own teardown.
 */
package com.jalnenor.fourth.activity

import android.graphics.Color
import android.webkit.WebSettings
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnenor.common_constant.CommonController
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityFindMyBinding
import com.jalnenor.fourth.model.wifi.WifiFindMyModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import kotlin.text.trimIndent
import unnamed.AppLogger
import unnamed.CachedEuropeanLanguageDetector
import unnamed.TitleBar

/**
 * FindMy 使用说明页面
 *
 * 采用 WebView + HTML 方式渲染内容：
 * - LNDU 构建使用深色背景；
 * - 其它构建使用浅色背景；
 * - 根据语言加载对应的中/英文图片。
 */
@Route(path = "/index/wifi_find_my")
class FindMyActivity : FourthThemedMVActivity<ActivityFindMyBinding, WifiFindMyModel>() {

    /**
     * Queried in each buildHtml call to choose between the Chinese and the English screenshot
     * pair.
     */
    private val localeChecker = CachedEuropeanLanguageDetector()

    /**
     * Background and settings are applied before loadDataWithBaseURL, so the load already runs
     * with the chosen colors, JavaScript off and images on.
     */
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.find_my_title))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                finish()
            }
        })

        val lnduDark = isLnduBuild()
        val pageBgColor = if (lnduDark) "#191919" else "#F8F8FC"
        // Same hex values as bgColor in buildHtml; keep both in sync or the view behind the page
        // and the HTML body will show different colors.
        binding.root.setBackgroundColor(Color.parseColor(pageBgColor))
        binding.webView.setBackgroundColor(Color.parseColor(pageBgColor))

        AppLogger.logDebug("FindMy style: lnduDark=$lnduDark package=$packageName")

        configureWebSettings()

        val html = buildHtml(lnduDark)
        binding.webView.loadDataWithBaseURL(
            assetBaseUrl,
            html,
            "text/html",
            "UTF-8",
            null,
        )
    }

    private fun configureWebSettings() {
        binding.webView.settings.apply {
            javaScriptEnabled = false
            loadsImagesAutomatically = true
            defaultTextEncodingName = "UTF-8"
            // Wide viewport plus overview mode lets the page's width=device-width meta fit the
            // content to the screen; with zoom controls off and user-scalable=no in the HTML, the
            // page cannot be zoomed.
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = false
        }
    }

    private fun isLnduBuild(): Boolean {
        val pkg = packageName
        // Either the shared CommonController flag or this exact package name alone is enough to
        // select the dark palette.
        return CommonController.mIsLNDU || pkg == "com.lingduiot.lndu"
    }

    /**
     * Returns head + content + closing tags. The colors follow lnduDark, e.g. false gives #333333
     * body text and #222222 titles and strong text on #F8F8FC. Resource strings are appended
     * without escaping, so any markup in them is rendered as HTML.
     */
    private fun buildHtml(lnduDark: Boolean): String {
        val bgColor = if (lnduDark) "#191919" else "#F8F8FC"
        val textColor = if (lnduDark) "#B3B3B3" else "#333333"
        val titleColor = if (lnduDark) "#E6E6E6" else "#222222"

        // trimIndent strips the shared leading indentation, and the $ placeholders are filled by
        // Kotlin string templates before the WebView parses the CSS.
        val head = """
            <!DOCTYPE html>
            <html lang="zh-CN">
            <head>
            <meta charset="UTF-8">
            <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
            <title>Find My</title>
            <style type="text/css">
            * { margin: 0; padding: 0; box-sizing: border-box; }
            body { font-family: "PingFang SC", "Hiragino Sans GB", "Microsoft YaHei", sans-serif; 
            font-size: 13px; line-height: 1.4; color: $textColor; padding: 16px; background-color: $bgColor; }
            h2 { font-size: 16px; font-weight: bold; color: $titleColor; margin: 20px 0 12px 0; }
            p { margin: 8px 0; text-align: justify; }
            ul { margin: 12px 0 12px 18px; }
            li { margin: 8px 0; }
            img { display: block; width: 100%; height: auto; margin: 16px 0; border-radius: 8px; }
            strong { color: $titleColor; font-weight: bold; }
            </style>
            </head>
            <body>
        """.trimIndent()

        val isChinese = localeChecker.isChinese(this)
        AppLogger.logDebug("FindMy assets: chinese=$isChinese, baseUrl=$assetBaseUrl")

        // Appended in display order: an intro with three bold-labelled items, a usage section with
        // preparation and three steps, two screenshots, then three question and answer pairs.
        val content = buildString {
            // 第一部分
            append("<h2>").append(getString(R.string.chapter1_title)).append("</h2>")
            append("<p>").append(getString(R.string.chapter1_desc)).append("</p>")
            // Bold label, a tab, then its text inside one paragraph; HTML collapses the tab to a
            // single space.
            append("<p><strong>").append(getString(R.string.chapter1_item1)).append("</strong>")
                .append("\t").append(getString(R.string.chapter1_item1_content))
                .append("</p>")
            append("<p><strong>").append(getString(R.string.chapter1_item2)).append("</strong>")
                .append("\t").append(getString(R.string.chapter1_item2_content))
                .append("</p>")
            append("<p><strong>").append(getString(R.string.chapter1_item3)).append("</strong>")
                .append("\t").append(getString(R.string.chapter1_item3_content))
                .append("</p>")

            // 第二部分：如何使用
            append("<h2>").append(getString(R.string.chapter2_title)).append("</h2>")
            append("<p><strong>").append(getString(R.string.chapter2_prepare)).append("</strong></p>")
            append("<p>").append(getString(R.string.chapter2_prepare1)).append("</p>")
            append("<p>").append(getString(R.string.chapter2_prepare2)).append("</p>")
            append("<p>").append(getString(R.string.chapter2_prepare3)).append("</p>")

            append("<p><strong>").append(getString(R.string.chapter2_step1)).append("</strong></p>")
            append("<p>").append(getString(R.string.chapter2_step1_content))
                .append("\t")
                .append("<strong>").append(getString(R.string.chapter2_step2_content))
                .append("</strong></p>")

            append("<p><strong>").append(getString(R.string.chapter2_step2)).append("</strong></p>")
            append("<p>").append(getString(R.string.chapter2_step2_1)).append("</p>")
            append("<p>").append(getString(R.string.chapter2_step2_2)).append("</p>")
            append("<p>").append(getString(R.string.chapter2_step2_3)).append("</p>")

            append("<p><strong>").append(getString(R.string.chapter2_step3)).append("</strong></p>")
            append("<p>").append(getString(R.string.chapter2_step3_1)).append("</p>")
            append("<p>").append(getString(R.string.chapter2_step3_2)).append("</p>")
            append("<p>").append(getString(R.string.chapter2_step3_3)).append("</p>")

            // Only the screenshot pair depends on this flag; both branches reuse the same alt
            // text, and all text still comes from the current locale's resources.
            if (isChinese) {
                append("<img src=\"").append(cnImageOne).append("\" alt=\"")
                    .append(getString(R.string.img_placeholder_alt)).append("\">")
                append("<img src=\"").append(cnImageTwo).append("\" alt=\"")
                    .append(getString(R.string.img_placeholder_alt)).append("\">")
            } else {
                append("<img src=\"").append(enImageOne).append("\" alt=\"")
                    .append(getString(R.string.img_placeholder_alt)).append("\">")
                append("<img src=\"").append(enImageTwo).append("\" alt=\"")
                    .append(getString(R.string.img_placeholder_alt)).append("\">")
            }

            // 第三部分：常见问题
            append("<h2>").append(getString(R.string.chapter3_title)).append("</h2>")
            append("<p>").append(getString(R.string.chapter3_question1)).append("</p>")
            append("<p>").append(getString(R.string.chapter3_answer1)).append("</p>")

            append("<p>").append(getString(R.string.chapter3_question2)).append("</p>")
            append("<p>").append(getString(R.string.chapter3_answer2)).append("</p>")

            append("<p>").append(getString(R.string.chapter3_question3)).append("</p>")
            append("<p>").append(getString(R.string.chapter3_answer3)).append("</p>")
        }

        return head + content + "</body></html>"
    }

    /**
     * removeAllViews detaches child views and destroy releases the WebView's internal resources;
     * the view must not be used afterwards, and this runs before super.onDestroy.
     */
    override fun onDestroy() {
        binding.webView.apply {
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    private companion object {
        private const val assetBaseUrl = "file:///android_asset/"
        private const val cnImageOne = "find_my_cn1.png"
        private const val cnImageTwo = "find_my_cn2.png"
        private const val enImageOne = "find_my_en1.png"
        private const val enImageTwo = "find_my_en2.png"
    }
}
