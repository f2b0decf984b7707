/*
 * Returns a callback that logs and, on each call, launches tailCall in the fragment's lifecycle
 * scope.
 */
package cn.com.jalnenor.module_index.fragment

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.jalnenor.util.LogHelper
import kotlinx.coroutines.launch

private fun DeviceFragment.tailStalker(): () -> Unit = {
    LogHelper.d("tail stalker:")
    Log.i("bieji", "230")
    lifecycleScope.launch {
        Log.i("bieji", "232")
        tailCall()
    }
}
