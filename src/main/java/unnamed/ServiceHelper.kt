package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jalnenor.common_constant.AppPackages
import com.jalnenor.fourth.R

/**
 * Customer service entry of the flow page: only the platform's own SIM cards have one; it writes
 * a mail to the support address with the card's iccid.
 */
object ServiceHelper {
    @JvmStatic
    fun isCustomerServiceEnabled(simManufacturer: String?): Boolean =
        simManufacturer == AppPackages.ProductCodes.productCode

    @JvmStatic
    fun openCustomerService(activity: Activity, iccid: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.ecar_email_txt)))
            .putExtra(Intent.EXTRA_SUBJECT, "ICCID ${iccid.orEmpty()}")
        runCatching { activity.startActivity(intent) }
            .onFailure { LogHelper.logError("openCustomerService: ${it.message}") }
    }
}
