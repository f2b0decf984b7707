package com.jalnenor.logmanager.feedback

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/* ==================== STEP1：协议判断 ====================*/

private suspend fun DashCamLogDownloadActivity.resolveStep1Protocol() {
    val protocolType = TypeRecognitionUtil.getInstance().whichType()
    Log.e(logTag, "判断协议是否满足：$protocolType")
    // Only LD_SIG_MASTAR proceeds; any other protocol shows the unsupported dialog and never
    // reaches step 2.
    if (protocolType != TypeRecognitionUtil.Protocols.LD_SIG_MASTAR) {
        lifecycleScope.launch(Dispatchers.Main) {
            showUnsupportedDialogOf()
        }
        return
    }
    lifecycleScope.launch(Dispatchers.Main) {
        // Step 1 is marked and redrawn before step 2 starts.
        setStep1Status(DashCamLogDownloadActivity.StepStatus.SUCCESS)
        updateStepViewsOf()
        startStep2Of()
    }
}
