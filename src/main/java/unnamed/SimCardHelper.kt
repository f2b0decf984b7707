package unnamed

import android.app.Activity
import com.jalnenor.common_constant.AppPackages

/**
 * SIM card kinds of the 4G devices (DeviceListItemEntity.simManufacturer): the platform's own card
 * (AppPackages.ProductCodes.productCode) and the partner card (modelCode), called third-party here.
 */
object SimCardHelper {
    /** Whether the card is the partner's (third-party) card rather than the platform's own. */
    @JvmStatic
    fun isThirdPartySim(simManufacturer: String?): Boolean =
        simManufacturer == AppPackages.ProductCodes.modelCode

    /** The card's service entry: writes to the support address with the card's iccid. */
    @JvmStatic
    fun openSimPage(activity: Activity, iccid: String?) {
        ServiceHelper.openCustomerService(activity, iccid)
    }
}
