/*
 * Logs the reply to an exit-recorder request; neither success nor error changes any state or
 * notifies anyone.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class ExitRecorderCallback internal constructor() : DeleteCallback {
    override fun onSuccess(result: Any?) {
        Logger4.e("exitRecorder：$result")
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("exitRecorderOnError：${errorNo}--${strMsg}")
    }
}
