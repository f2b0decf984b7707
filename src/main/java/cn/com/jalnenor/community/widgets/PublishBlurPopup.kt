/*
 * Shows a centered popup, at most as wide as the screen, with video, image and close buttons from
 * layout_popup_publish_blur. onCreate binds the popup's view, sets the icons and labels, and wires
 * the clicks. Close dismisses, video passes 0 to confirmClick and image passes 1. Neither choice
 * dismisses the popup itself, so confirmClick has to do that if needed.
 */
package cn.com.jalnenor.community.widgets

import android.content.Context
import android.view.View
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.databinding.LayoutPopupPublishBlurBinding
import com.jalnenor.common_xpopup.core.CenterPopupView
import unnamed.DisplayUtils2

/**
 * 中间弹出popup
 */

class PublishBlurPopup(
    context: Context,
    val confirmClick: (Int) -> Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_publish_blur
    }

    override fun getMaxWidth(): Int {
        return DisplayUtils2.getScreenWidth(context)
    }

    override fun onCreate() {
        super.onCreate()

        // bind wraps the existing popupImplView rather than inflating a second copy of the layout.
        val mBinding = LayoutPopupPublishBlurBinding.bind(popupImplView)
        mBinding.ivVideo.setBackgroundResource(R.mipmap.icon_publish_video)
        mBinding.ivImage.setBackgroundResource(R.mipmap.icon_publish_image)
        mBinding.ivClose.setBackgroundResource(R.mipmap.icon_close_publish)

        mBinding.tvVideo.text = context.resources.getString(R.string.post_type_video)
        mBinding.tvImage.text = context.resources.getString(R.string.post_type_image)

        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mBinding.ivVideo.setOnClickListener {
            // 0 and 1 are the only values this popup passes, so callers can branch on them.
            confirmClick.invoke(0)
        }
        mBinding.ivImage.setOnClickListener {
            confirmClick.invoke(1)
        }
    }
}
