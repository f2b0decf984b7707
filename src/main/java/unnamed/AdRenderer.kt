package unnamed

import android.content.Context
import android.view.ViewGroup
import com.jalnenor.fourth.ad.BaseBannerData

/**
 * Puts one banner item's view into a container (UniversalBannerAdapter's ad holder).
 */
interface AdRenderer {
    fun prepare(data: BaseBannerData)
    fun render(container: ViewGroup, data: BaseBannerData, context: Context)
}
