/*
 * One shared Handler on the main Looper, used by runOnUIThread to post UI work.
 */
package cn.com.jalnenor.community.ext

import android.os.Handler
import android.os.Looper

object MainHandler : Handler(Looper.getMainLooper())
