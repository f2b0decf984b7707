package cn.com.jalnenor.community

import android.content.Context
import com.hjq.permissions.IPermissionInterceptor

/**
 * The app's interceptor for permission requests, set once at start. Requests take the library's
 * usual course.
 */
class PermissionListener(private val context: Context) : IPermissionInterceptor
