package unnamed

import com.jalnenor.commen_tools.netutil.NetworkUtil

/**
 * Hands onChange to NetworkUtil's network callback (NetworkUtil.listener), which reports true when
 * a Wi-Fi network with internet comes up and false when it goes. Made for this side effect only;
 * NetworkUtil.listener = null stops it.
 */
class NetworkStateCallback(onChange: (Boolean) -> Unit) {
    init {
        NetworkUtil.listener = onChange
        NetworkUtil.registerDefaultCallback()
    }
}
