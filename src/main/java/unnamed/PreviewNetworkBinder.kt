package unnamed

import android.content.Context
import android.net.Network
import com.jalnenor.commen_tools.netutil.NetworkBindCoordinator

/**
 * Binds the dashcam's Wi-Fi for live preview as soon as it is made and hands the bound network
 * (or null when binding failed) to [callback].
 */
class PreviewNetworkBinder(context: Context, callback: (Network?) -> Unit) {

    val session: NetworkBindCoordinator.BindSession =
        NetworkBindCoordinator.bindWifiLocalForDashcam(
            context,
            NetworkBindCoordinator.ResultCallback { network -> callback(network) },
            NetworkBindCoordinator.ErrorCallback { callback(null) }
        )
}
