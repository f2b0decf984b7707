package unnamed

import android.app.Dialog
import android.content.Context

/**
 * Permission tips dialog; DeviceFragment only holds a reference to one.
 */
class TipsDialog(context: Context) : Dialog(context)
