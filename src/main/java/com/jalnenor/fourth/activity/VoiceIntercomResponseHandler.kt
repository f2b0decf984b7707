/*
 * Runs a chain of up to four requests through viewModel.requestNoCheck when it is invoked. The
 * chain starts with an intercom request and a status check. If the status data is not "1", a retry
 * follows, then a retry-status check, each posted to the main looper one second after the previous
 * answer. The first check whose data equals "1" posts the first request's data to liveEvent and
 * opens the voice UI if it is not already visible. If the final check also differs from "1", a
 * toast is shown and loading is dismissed.
 */
package com.jalnenor.fourth.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import com.jalnenor.fourth.R
import com.jalnenor.fourth.requestNoCheck
import okhttp3.ResponseBody

/**
 * Voice intercom completion handler.
 */
class VoiceIntercomResponseHandler(
    private val activity: LiveFourGActivity
) : (ResponseBody) -> Unit {

    override fun invoke(it: ResponseBody) {
        // Each following step is started from inside the previous success callback, so the steps
        // run strictly in order.
        activity.viewModel.requestNoCheck(
            voiceIntercomRequest(activity),
            reqSuccess = { response ->
                activity.viewModel.requestNoCheck(
                    voiceIntercomStatus(activity),
                    reqSuccess = { statusResponse ->
                        if (statusResponse.data == "1") {
                            // All three success branches post the data of the first request's
                            // response, not that of the status check.
                            activity.viewModel.liveEvent.postValue(response.data)
                            val binding = activity.binding
                            // The visibility check stops a repeat invocation from restarting the
                            // stream while the voice layout is already open.
                            if (!binding.layoutVoice.isVisible) {
                                activity.viewModel.showLoading()
                                binding.readyView.visibility = View.INVISIBLE
                                binding.layoutVoice.visibility = View.VISIBLE
                                // deviceSn!! throws if the device has no serial number.
                                activity.viewModel
                                    .loadVoiceStreamUrl(activity.device.deviceSn!!, activity.channelNo)
                            }
                        } else {
                            // Waits one second before the retry without blocking the thread that
                            // runs this callback.
                            Handler(Looper.getMainLooper()).postDelayed({
                            // This is reached only after the first status answer was not "1", and
                            // it runs at least 1000 ms after that answer.
                            activity.viewModel.requestNoCheck(
                                voiceIntercomRetry(activity),
                                reqSuccess = { retryResponse ->
                                    if (retryResponse.data == "1") {
                                        activity.viewModel.liveEvent.postValue(response.data)
                                        val binding = activity.binding
                                        if (!binding.layoutVoice.isVisible) {
                                            activity.viewModel.showLoading()
                                            binding.readyView.visibility = View.INVISIBLE
                                            binding.layoutVoice.visibility = View.VISIBLE
                                            activity.viewModel
                                                .loadVoiceStreamUrl(activity.device.deviceSn!!, activity.channelNo)
                                        }
                                    } else {
                                        // A second one-second wait means a full failing chain adds
                                        // about 2000 ms of deliberate delay on top of four round
                                        // trips.
                                        Handler(Looper.getMainLooper()).postDelayed({
                                        activity.viewModel.requestNoCheck(
                                            voiceIntercomRetryStatus(activity),
                                            reqSuccess = { finalResponse ->
                                                if (finalResponse.data == "1") {
                                                    activity.viewModel.liveEvent.postValue(response.data)
                                                    val binding = activity.binding
                                                    if (!binding.layoutVoice.isVisible) {
                                                        activity.viewModel.showLoading()
                                                        binding.readyView.visibility = View.INVISIBLE
                                                        binding.layoutVoice.visibility = View.VISIBLE
                                                        activity.viewModel
                                                            .loadVoiceStreamUrl(activity.device.deviceSn!!, activity.channelNo)
                                                    }
                                                } else {
                                                    // Reached only when the status, retry and
                                                    // retry-status answers all lacked "1"; this is the
                                                    // only branch in the chain that dismisses the
                                                    // loading state it shows.
                                                    activity.viewModel
                                                        .showToast(activity.resources.getString(R.string.talkie_tips_two))
                                                    activity.viewModel.dismissLoading()
                                                }
                                            }
                                        )
                                        }, 1000)
                                    }
                                }
                            )
                            }, 1000)
                        }
                    }
                )
            }
        )
    }
}
