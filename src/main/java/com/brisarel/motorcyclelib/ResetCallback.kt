/*
 * Logs the reply to a reset request at debug or error level, without changing state or posting a
 * message.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class ResetCallback internal constructor() : DeleteCallback {
    override fun onSuccess(result: Any?) {
        Logger4.d("reset:OnSuccess-》$result")
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("reset-Error:${errorNo}-${strMsg}")
    }
}
