package cn.com.jalnenor.community.widgets.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** Base of the app's own dialogs; the date dialog hands it to its listener. */
open class BaseDialog(context: Context) : AppCompatDialog(context)
