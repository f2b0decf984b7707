/*
 * DialogStateListener whose callbacks do nothing; it is open, so subclasses can override just the
 * callbacks they need.
 */
package com.brisarel.motorcyclelib.aty

import unnamed.DialogStateListener

open class EmptyDialogListener : DialogStateListener {
    override fun onShow() = Unit
    override fun onDismiss() = Unit
}
