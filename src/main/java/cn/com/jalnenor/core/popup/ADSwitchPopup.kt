/*
 * Bottom sheet for choosing between two states, 1 (open option) and 0 (close option), with the
 * current state marked by a checked icon. Tapping either option stores the state, redraws the
 * icons, passes the value to confirmClick and then closes the popup after a short delay.
 */
package cn.com.jalnenor.core.popup

import android.content.Context
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.LayoutPopupAdSwitchBinding
import com.jalnenor.common_xpopup.core.BottomPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ADSwitchPopup(context: Context, val title: String?, var adState: Int = 1, val confirmClick: (Int) -> Unit) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_popup_ad_switch

    override fun initPopupContent() {
        super.initPopupContent()
        val binding = LayoutPopupAdSwitchBinding.bind(popupImplView)
        updateIcons(binding)
        // Moves the content 40 pixels above its laid-out position.
        popupImplView.y = popupImplView.y - 40
        title?.let { binding.tvAdPTitle.text = it }
        binding.clAdOpen.setOnClickListener {
            adState = 1
            updateIcons(binding)
            confirmClick.invoke(1)
            selfDismiss()
        }
        binding.clAdClose.setOnClickListener {
            adState = 0
            updateIcons(binding)
            confirmClick.invoke(0)
            selfDismiss()
        }
    }

    private fun updateIcons(binding: LayoutPopupAdSwitchBinding) {
        binding.ivAdOpen.setImageResource(R.drawable.icon_ad_normal)
        binding.ivAdClose.setImageResource(R.drawable.icon_ad_normal)
        // Both icons are reset first so that exactly one ends up checked; any adState other than
        // 1, not just 0, checks the close icon.
        if (adState == 1) binding.ivAdOpen.setImageResource(R.drawable.icon_ad_checked) else binding.ivAdClose.setImageResource(R.drawable.icon_ad_checked)
    }

    private fun selfDismiss() {
        // Waits 800 ms off the main thread so the new checked icon stays visible, then dismisses
        // on the main dispatcher, where view changes must run.
        MainScope().launch(Dispatchers.Default) {
            delay(800)
            withContext(Dispatchers.Main) {
                dismiss()
            }
        }
    }
}
