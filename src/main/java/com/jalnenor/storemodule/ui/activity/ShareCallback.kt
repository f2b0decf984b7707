/*
 * Receives the share info fetched by the product screen and, when the response code is 200, opens
 * the one-key share panel over that activity. When the user picks a platform, the panel calls
 * configureShareParams for it. That method fills the title, description, cover image and link from
 * the response data. Errors and null results show nothing.
 */
package com.jalnenor.storemodule.ui.activity

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.OnekeyShare
import com.jalnenor.storemodule.bean.ShareBean
import unnamed.BaseObserver

class ShareCallback(private val activity: ProductInfoActivity) : BaseObserver<ShareBean>() {


    companion object {

        private fun configureShareParams(
            shareBean: ShareBean,
            platform: Platform,
            shareParams: Platform.ShareParams
        ) {
            // Both WeChat targets share a web page with the link in url; Weibo gets the link
            // appended to its text and keeps its default share type; any other platform name
            // leaves the params unchanged.
            when (platform.name) {
                "Wechat" -> {
                    shareParams.run {
                        title = shareBean.data.title
                        text = shareBean.data.describe
                        imageUrl = shareBean.data.coverUrl
                        if (shareBean.data != null)
                            url = shareBean.data.productShareUrl
                        shareType = Platform.SHARE_WEBPAGE
                    }
                }
                "WechatMoments" -> {
                    shareParams.run {
                        title = shareBean.data.title
                        text = shareBean.data.describe
                        imageUrl = shareBean.data.coverUrl
                        if (shareBean.data != null)
                            url = shareBean.data.productShareUrl
                        shareType = Platform.SHARE_WEBPAGE
                    }
                }
                "SinaWeibo" -> {
                    shareParams.run {
                        title = shareBean.data.title
                        text =
                            shareBean.data.describe + "[来自@示例相机]详情：" + shareBean.data.productShareUrl
                        imageUrl = shareBean.data.coverUrl
                    }
                }
            }
        }

    }

    /**
     * Failures are dropped silently, so a failed fetch leaves no message on screen.
     */
    override fun handleError(e: Throwable?) {
    }

    override fun handleNext(element: ShareBean?) {
        if (element == null)
            return
        // Any other code ends here without showing the panel.
        if (element.code == 200) {
            val oks = OnekeyShare()
            oks.disableSSOWhenAuthorize()
            // Runs after the user picks a platform and adjusts the params for that platform before
            // sending.
            oks.setShareContentCustomizeCallback { platform, paramsToShare ->
                configureShareParams(element, platform, paramsToShare)
            }
            // 启动九宫格界面
            oks.show(activity)
        }
    }
}
