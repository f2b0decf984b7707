/*
 * Logs the reply to a front-rotate request; success and error only write a log line and change
 * nothing else.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SetFrontRotateCallback internal constructor() : DeleteCallback {
    override fun onSuccess(result: Any?) {
        Logger4.d("setFrontRotate:OnSuccess->$result")
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("setFrontRotate-Error:${errorNo}-${strMsg}")
    }
}
