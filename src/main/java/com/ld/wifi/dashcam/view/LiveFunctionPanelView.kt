/*
 * Builds the live-preview function panel for a Wi-Fi dashcam and turns button taps into dashcam
 * protocol requests, updating the panel's own icons, labels and tips from the results. Each tap
 * handler passes a shared throttle, then usually an SD-card check, and then calls
 * ILDDashCamProtocol with a callback that clears the wait tip and reports to the PanelListener.
 * The host must first supply a protocol, a listener and the connection status through the public
 * setters and the showEnabledState or showDisabledState methods. Recording, mic, fold and status
 * fields are shared between the tap handlers and the redraw methods, so the icons follow whatever
 * those fields hold at redraw time.
 */
package com.ld.wifi.dashcam.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.jalnenor.common_xpopup.NoRemindPopup
import com.ld.ble_wifi_util.utils.PreferencesUtil
import com.jalnenor.common_xpopup.XPopup
import com.kongzue.dialog.v3.TipDialog
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.databinding.ViewLiveFunctionPanelBinding
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.nova.LDNovaProtocolHandler
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import com.ld.wifi.dashcam.view.popup.FilterListPopup
import unnamed.AppConfig
import unnamed.DashcamThemeUiHelper
import unnamed.TipDialogUtilsKt.dismissTip
import unnamed.TipDialogUtilsKt.showTip
import unnamed.TipDialogUtilsKt.showWaitTip
import unnamed.ToastUtils2
import unnamed.getFoldDrawable
import unnamed.getMicDrawable
import unnamed.getStringById
import unnamed.getThemeDrawable

class LiveFunctionPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks to the host. onRecordToggled fires on the tap, before any request is sent, while
     * onRecordingChanged and onMicChanged fire only after the device reports success.
     * onFoldChanged receives the visibility that was just applied, onPipChanged receives the index
     * the device returned, and onArClicked fires only when AR is supported and the tap was not
     * throttled.
     */
    interface PanelListener {
        fun onGalleryEntered()
        fun onRecordToggled()
        fun onRecordingChanged(isRecording: Boolean, result: ProtocolResult)
        fun onAlbumRequested()
        fun onFoldChanged(expanded: Boolean)
        fun onPipChanged(position: Int)
        fun onArClicked()
        fun onMicChanged(isOpen: Boolean)
    }

    private var binding: ViewLiveFunctionPanelBinding
    private var listener: PanelListener? = null
    private var recorderProtocol: ILDDashCamProtocol? = null
    /**
     * Holds the flag that suppresses the close-recording prompt before entering the device
     * gallery.
     */
    private var preferences: PreferencesUtil? = null
    /**
     * Set by setPipEnable and read only by checkRearCameraMissing.
     */
    private var pipEnabled = false
    /**
     * Changed optimistically before a record request and flipped back on failure, so it can differ
     * from the device until the callback arrives.
     */
    private var recording = false
    private var micOn = true
    /**
     * Holds the inverse of what is on screen: true while the secondary cards are hidden.
     * toggleSecondaryMenu applies the current value and then flips it, and
     * setSecondaryMenuVisible(!secondaryMenuVisible) elsewhere re-applies the current layout.
     */
    private var secondaryMenuVisible = false
    private var arEnabled = false
    private var arSupported = false
    private var pipSwitchPopWin = true
    /**
     * While this equals STATUS_STANDBY_PREVIEW, the record and mic setters keep their flags but
     * leave the icons unchanged.
     */
    private var status: Int? = AppConfig.STATUS_STANDBY_PREVIEW
    private var snapshotSupported = true
    /**
     * Applied by updateActionButtons to the gallery, record, snapshot and mic cards only.
     */
    private var storageActionEnabled = true
    /**
     * Time of the last tap that passed the throttle. A single timestamp is shared by every button,
     * so a tap on one card also blocks taps on the others.
     */
    private var lastClickTime: Long = 0

    /**
     * setSnapshotSupported(true) lays out the cards and, because secondaryMenuVisible starts
     * false, shows the secondary cards.
     */
    init {
        binding = ViewLiveFunctionPanelBinding.inflate(LayoutInflater.from(context), this, true)
        preferences = PreferencesUtil(GlobalApplication.getAppContext(), true)
        setSnapshotSupported(snapshotSupported)
        bindClickListeners()
    }

    /**
     * Each of these checks shows a toast and returns true when the action must stop: no rear
     * camera, recording still active, or SD card not ready.
     */
    private fun checkRearCameraMissing(): Boolean {
        if (!pipEnabled) {
            ToastUtils2.show(resources.getString(R.string.live_no_rear))
        }
        return !pipEnabled
    }

    private fun checkRecordingStopRequired(): Boolean {
        if (recording) {
            ToastUtils2.show(resources.getString(R.string.live_stop_video))
        }
        return recording
    }

    private fun checkSdCardMissing(): Boolean {
        if (!AppConfig.sdCardReady) {
            ToastUtils2.show(resources.getString(R.string.wifi_not_inserted_sd))
        }
        return !AppConfig.sdCardReady
    }

    /**
     * Sends a stop request and ignores both outcomes, so neither the recording flag nor the record
     * icon is changed by this call.
     */
    private fun stopRecording() {
        recorderProtocol?.toggleRecording(false, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {}

            override fun onFail(error: Throwable) {}
        })
    }

    /**
     * The host is notified through onGalleryEntered only after the device confirms entry. A
     * failure shows a generic error tip instead.
     */
    private fun enterDeviceGallery() {
        recorderProtocol ?: return
        showEmptyLoading()
        recorderProtocol?.onEnterDeviceGallery(object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                dismissTip()
                listener?.onGalleryEntered()
            }

            override fun onFail(error: Throwable) {
                dismissTip()
                showTip(
                    context as AppCompatActivity,
                    resources.getString(R.string.dash_setting_error),
                    TipDialog.TYPE.ERROR
                )
            }
        })
    }

    /**
     * Hides or shows the secondary cards (local album, switch camera, AR and, when snapshots are
     * supported, mic) and swaps the fold icon and the label colours to match.
     */
    private fun toggleSecondaryMenu() {
        if (isActionThrottled()) {
            return
        }
        // Applies the current field value first. For example, with the field false the cards are
        // shown, labels take the primary colour, and the field becomes true for the next tap.
        setSecondaryMenuVisible(secondaryMenuVisible)

        if (secondaryMenuVisible) {
            binding.tvLiveFold.setDrawableTop(
                binding.tvLiveFold,
                this@LiveFunctionPanelView.context.getThemeDrawable(R.attr.dashcamImgLiveFold)
            )
            binding.tvLiveFold.setText(R.string.live_fold)
            val color = DashcamThemeUiHelper.getThemeColor(context, R.attr.dashcamColorTextPrimary)
            binding.tvLiveGalley.setTextColor(color)
            binding.tvLiveRecord.setTextColor(color)
            binding.tvLiveSnap.setTextColor(color)
            binding.tvLiveMicV.setTextColor(color)
            binding.tvLiveFold.setTextColor(color)
        } else {
            binding.tvLiveFold.setDrawableTop(
                binding.tvLiveFold,
                this@LiveFunctionPanelView.context.getThemeDrawable(R.attr.dashcamImgLiveOpen)
            )
            binding.tvLiveFold.setText(R.string.live_fold_open)
            binding.tvLiveGalley.setTextColor(Color.TRANSPARENT)
            binding.tvLiveRecord.setTextColor(Color.TRANSPARENT)
            binding.tvLiveSnap.setTextColor(Color.TRANSPARENT)
            binding.tvLiveMicV.setTextColor(Color.TRANSPARENT)
            binding.tvLiveFold.setTextColor(Color.TRANSPARENT)
        }
        // Runs before the flip, so the listener receives the visibility that was just applied.
        listener?.onFoldChanged(secondaryMenuVisible)
        secondaryMenuVisible = !secondaryMenuVisible
    }

    /**
     * The gallery is entered directly when not recording. While recording, the user is asked first
     * unless they chose earlier not to be asked again.
     */
    private fun onGalleryClick() {
        if (isActionThrottled()) {
            return
        }

        if (checkSdCardMissing()) {
            return
        }

        DashcamGalleryOpLogger.logSuccess("gallery_page_click", "onLiveGalleryClick", "from=livePreview")

        // A missing preferences object counts as "not disabled", so the prompt is shown.
        val isAlertDisabled = preferences?.getBoolean("enter_gallery_close_record", false) ?: false
        if (recording && !isAlertDisabled) {
            showCloseRecordPopup()
        } else {
            // The stop request is sent without waiting for its result, and the gallery request
            // follows it immediately.
            if (recording) stopRecording()
            enterDeviceGallery()
        }
    }

    /**
     * The mic flag and icon flip before the request is sent, and onFail flips them back. The
     * listener hears of the change only on success.
     */
    private fun toggleMic() {
        if (isActionThrottled()) {
            return
        }

        if (checkSdCardMissing()) {
            return
        }

        recorderProtocol ?: return
        micOn = !micOn
        setMicState(micOn)

        showEmptyLoading()
        // The callback reads the micOn field when it runs, not the value sent, so a later change
        // to micOn is what the listener and the tip see.
        recorderProtocol?.toggleAudioRecording(micOn, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                dismissTip()
                listener?.onMicChanged(micOn)
                val messageResId = if (micOn) R.string.settings_item_mic_open else R.string.settings_item_mic_close
                showTip(context as AppCompatActivity, getStringById(messageResId), TipDialog.TYPE.SUCCESS)
            }

            override fun onFail(error: Throwable) {
                dismissTip()
                micOn = !micOn
                setMicState(micOn)
                showTip(
                    context as AppCompatActivity,
                    resources.getString(R.string.dash_setting_error),
                    TipDialog.TYPE.ERROR
                )
            }
        })
    }

    /**
     * Flips recording and redraws before the request. On success it shows a tip and then lets
     * notifyNovaResult map the device code, which can undo the flip. onFail undoes it directly.
     */
    private fun toggleRecord() {
        if (isActionThrottled()) {
            return
        }

        if (checkSdCardMissing()) {
            return
        }

        // With no protocol, the tap only shows an error tip and the recording flag stays
        // unchanged.
        if (recorderProtocol == null) return showProtocolError()
        recording = !recording
        setRecordingState(recording)
        listener?.onRecordToggled()

        showEmptyLoading()
        recorderProtocol?.let { protocol ->
            protocol.toggleRecording(recording, object : IProtocolCallBack {
                override fun onSuccess(result: ProtocolResult) {
                    dismissTip()
                    val messageResId = if (recording) R.string.nova_setting_audio_open else R.string.nova_setting_audio_close
                    showTip(context as AppCompatActivity, getStringById(messageResId), TipDialog.TYPE.SUCCESS)
                    // For the Nova handler, a non-zero code flips recording back. For example,
                    // false → tap → true, then code -7 shows the storage tip and returns the flag
                    // to false.
                    notifyNovaResult(protocol, result)
                    // Redraws after the code mapping, so a reverted flag restores the
                    // start-recording icon.
                    setRecordingState(recording)
                    listener?.onRecordingChanged(recording, result)
                }

                override fun onFail(error: Throwable) {
                    dismissTip()
                    recording = !recording
                    setRecordingState(recording)
                    showTip(
                        context as AppCompatActivity,
                        resources.getString(R.string.dash_setting_error),
                        TipDialog.TYPE.ERROR
                    )
                }
            })
        } ?: showProtocolError()
    }

    /**
     * Requires a ready SD card. On the LIAN_YONG protocol, a snapshot is allowed only while
     * recording; otherwise a warning tip is shown and no request is sent.
     */
    private fun onSnapshotClick() {
        if (isActionThrottled()) {
            return
        }

        if (checkSdCardMissing()) {
            return
        }

        if (AppConfig.currentProtocol === TypeRecognitionUtil.Protocols.LIAN_YONG && !recording) {
            showTip(
                context as AppCompatActivity,
                getStringById(R.string.capture_tips_one),
                TipDialog.TYPE.WARNING
            )
            return
        }

        recorderProtocol ?: return
        showEmptyLoading()
        recorderProtocol?.takeSnapshot(object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                dismissTip()
                // Only code 0 counts as a captured photo. Any other code gets the same failure tip
                // as onFail.
                if (result.code == 0) {
                    showTip(
                        context as AppCompatActivity,
                        resources.getString(R.string.live_captured),
                        TipDialog.TYPE.SUCCESS
                    )
                } else {
                    showTip(
                        context as AppCompatActivity,
                        resources.getString(R.string.live_capture_failed),
                        TipDialog.TYPE.ERROR
                    )
                }
            }

            override fun onFail(error: Throwable) {
                dismissTip()
                showTip(
                    context as AppCompatActivity,
                    resources.getString(R.string.live_capture_failed),
                    TipDialog.TYPE.ERROR
                )
            }
        })
    }

    /**
     * Starts the switch-camera chain: fetch the list, then fetch the checked position in
     * showPipList, then open the popup. A failed list fetch still opens the popup with the
     * placeholder entry.
     */
    private fun openPipList() {
        if (isActionThrottled()) {
            return
        }

        recorderProtocol ?: return
        showEmptyLoading()

        recorderProtocol?.getSwitchPipList(object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                dismissTip()
                @Suppress("UNCHECKED_CAST")
                val list = (result.data as? ArrayList<String>)?.toList() ?: emptyList()
                showPipList(list)
            }

            override fun onFail(error: Throwable) {
                dismissTip()
                showPipList(emptyList())
            }
        })
    }

    /**
     * The panel only forwards this tap to the host and makes no request.
     */
    private fun onAlbumClick() {
        if (isActionThrottled()) {
            return
        }
        listener?.onAlbumRequested()
    }

    /**
     * Maps a device result code to a tip. Code -13 gets the operate-error text, 0 gets the done
     * text, and every other code, including -7, -11 and -12, gets the SD-insufficient text.
     */
    private fun handleSettingResult(result: ProtocolResult) {
        val code = result.code
        when (code) {
            -7 -> {
                showTip(
                    context as AppCompatActivity,
                    resources.getString(R.string.nova_sd_insufficient),
                    TipDialog.TYPE.ERROR
                )
            }
            -13 -> {
                showTip(
                    context as AppCompatActivity,
                    resources.getString(R.string.dash_setting_operate_error),
                    TipDialog.TYPE.ERROR
                )
            }
            -12, -11 -> {
                showTip(
                    context as AppCompatActivity,
                    resources.getString(R.string.nova_sd_insufficient),
                    TipDialog.TYPE.ERROR
                )
            }
            0 -> {
                showTip(
                    context as AppCompatActivity,
                    resources.getString(R.string.note_settings_done),
                    TipDialog.TYPE.SUCCESS
                )
            }
            else -> {
                showTip(
                    context as AppCompatActivity,
                    resources.getString(R.string.nova_sd_insufficient),
                    TipDialog.TYPE.ERROR
                )
            }
        }
        // Any failure code reverts the recording state toggled before the request
        if (code != 0) {
            recording = !recording
        }
    }

    private fun showProtocolError() {
        showTip(
            context as AppCompatActivity,
            resources.getString(R.string.dash_setting_error),
            TipDialog.TYPE.ERROR
        )
    }

    /**
     * Switches to the popup row chosen by the user. On success, the listener receives the index
     * parsed from result.data as text. On failure, only the wait tip is cleared.
     */
    private fun switchPip(position: Int) {
        showEmptyLoading()
        recorderProtocol?.switchPip(position, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                dismissTip()
                val pipIndex = result.data.toString().toIntOrNull()
                listener?.onPipChanged(pipIndex!!)
            }

            override fun onFail(error: Throwable) {
                dismissTip()
            }
        })
    }

    /**
     * Only an LDNovaProtocolHandler result goes through handleSettingResult. Other protocols keep
     * the recording flag as toggled.
     */
    private fun notifyNovaResult(protocol: ILDDashCamProtocol, result: ProtocolResult) {
        if (protocol !is ILDDashCamProtocol) {
            return
        }
        when (protocol) {
            is LDNovaProtocolHandler -> handleSettingResult(result)
        }
    }

    /**
     * The popup stays open on outside touches. Picking a row calls switchPip only when canSwitch
     * is true; otherwise the choice is ignored.
     */
    private fun showPipPopup(displayList: List<String>, checkPosition: Int, canSwitch: Boolean) {
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .offsetY(-26)
            .asCustom(
                FilterListPopup(
                    context,
                    resources.getString(R.string.live_s_camera),
                    displayList,
                    checkPosition
                ) {
                    if (canSwitch) {
                        switchPip(it)
                    }
                }
            )
            .show()
    }

    /**
     * Restores full opacity on every card, which undoes any dimming from updateActionButtons
     * before a state redraw.
     */
    private fun resetCardAlpha() {
        listOf(
            binding.cvLiveGalley,
            binding.cvLiveRecord,
            binding.cvLiveSnap,
            binding.cvLiveMicV,
            binding.cvLiveSCamera,
            binding.cvLiveLocal,
            binding.cvLiveFold,
            binding.cvLiveAr
        ).forEach { it.setAlpha(1.0f) }
    }

    /**
     * Card taps go to the handlers below. The AR card checks support here because it has no
     * handler method of its own.
     */
    private fun bindClickListeners() {
        binding.cvLiveGalley.setOnClickListener { onGalleryClick() }
        binding.cvLiveRecord.setOnClickListener { toggleRecord() }
        binding.cvLiveSnap.setOnClickListener { onSnapshotClick() }
        binding.cvLiveMicV.setOnClickListener { toggleMic() }
        binding.cvLiveSCamera.setOnClickListener { openPipList() }
        binding.cvLiveLocal.setOnClickListener { onAlbumClick() }
        binding.cvLiveFold.setOnClickListener { toggleSecondaryMenu() }
        binding.cvLiveAr.setOnClickListener {
            if (!isActionThrottled() && arSupported) {
                listener?.onArClicked()
            }
        }
    }

    /**
     * The popup callback reports whether the user chose to go to the gallery and whether to stop
     * asking. Staying on the preview does nothing.
     */
    private fun showCloseRecordPopup() {
        val popup = NoRemindPopup(
            context,
            resources.getString(R.string.album_note),
            resources.getString(R.string.preview_enter_gallery_tip),
            false,
            false
        ) { jumpToGallery, disableNextTime ->
            if (jumpToGallery) {
                stopRecording()
                enterDeviceGallery()
            }
            // The "don't remind" choice is saved only together with going to the gallery, so
            // cancelling never stores it.
            if (jumpToGallery && disableNextTime) {
                preferences?.putBoolean("enter_gallery_close_record", true)
            }
        }

        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()
    }

    /**
     * Switching is allowed only with two or more cameras. For example, ["front"] shows one row,
     * and tapping it does nothing.
     */
    private fun showPipList(pipList: List<String>) {
        val canSwitch = pipList.size > 1

        // An empty list shows one placeholder row, so the popup is never empty. canSwitch was
        // computed from the original list and stays false.
        val displayList = if (pipList.isEmpty()) {
            listOf(context.getString(R.string.pip_1T1F))
        } else {
            pipList
        }

        if (recorderProtocol != null) {
            // No wait tip is shown for this request. Either outcome opens the popup.
            recorderProtocol!!.getSwitchPipCheckedPosition(object : IProtocolCallBack {
                override fun onSuccess(result: ProtocolResult) {
                    val position = result.data as? Int ?: 0
                    // A non-Int or out-of-range value falls back to 0. For example, position 3
                    // with two rows selects row 0.
                    val safePosition = if (position in displayList.indices) position else 0
                    showPipPopup(displayList, safePosition, canSwitch)
                }

                override fun onFail(error: Throwable) {
                    showPipPopup(displayList, 0, canSwitch)
                }
            })
        } else {
            showPipPopup(displayList, 0, canSwitch)
        }
    }

    /**
     * Every wait-tip helper casts context to AppCompatActivity. The panel must be inflated with an
     * activity context, or the cast throws ClassCastException.
     */
    private fun showEmptyLoading() {
        showWaitTip(context as AppCompatActivity, "")
    }

    private fun showMainLoading() {
        showWaitTip(context as AppCompatActivity, resources.getString(R.string.main_loading))
    }

    private fun showLoadingWithTitle(title: String) {
        showWaitTip(context as AppCompatActivity, title)
    }

    /**
     * Always stores the flag, but redraws the icon only outside standby preview. showEnabledState
     * redraws it later from micOn.
     */
    private fun setMicState(isMicOn: Boolean) {
        micOn = isMicOn
        if (status == AppConfig.STATUS_STANDBY_PREVIEW) {
            return
        }
        binding.tvLiveMicV.setDrawableTop(
            binding.tvLiveMicV,
            context.getMicDrawable(isMicOn)
        )
    }

    /**
     * Stores the flag first, then in standby preview skips the icon and label so they stay as
     * showDisabledState set them.
     */
    private fun setRecordingState(isRecording: Boolean) {
        recording = isRecording
        if (status == AppConfig.STATUS_STANDBY_PREVIEW) {
            return
        }
        if (isRecording) {
            binding.tvLiveRecord.setDrawableTop(
                binding.tvLiveRecord,
                context.getThemeDrawable(R.attr.dashcamImgLiveRecordStop)
            )
            binding.tvLiveRecord.setText(R.string.wifi_live_video_stop)
        } else {
            binding.tvLiveRecord.setDrawableTop(
                binding.tvLiveRecord,
                context.getThemeDrawable(R.attr.dashcamImgLiveRecordStart)
            )
            binding.tvLiveRecord.setText(R.string.wifi_live_video_start)
        }
    }

    /**
     * The mic card stays visible when snapshots are unsupported, because it then takes a slot in
     * the main row. For example, visible=false with snapshotSupported=false hides local and
     * switch-camera but keeps mic.
     */
    private fun setSecondaryMenuVisible(visible: Boolean) {
        binding.cvLiveLocal.visibility = if (visible) VISIBLE else GONE
        binding.cvLiveMicV.visibility = if (visible || !snapshotSupported) VISIBLE else GONE
        binding.cvLiveSCamera.visibility = if (visible) VISIBLE else GONE
        // AR appears only when the secondary cards are shown and AR support was reported.
        binding.cvLiveAr.visibility = if (visible && arSupported) VISIBLE else GONE
    }

    /**
     * Dims and disables the four storage-dependent cards when storage actions are off. It is
     * skipped in standby preview and 4K playback, where showDisabledState already governs the
     * cards.
     */
    private fun updateActionButtons() {
        if (status == AppConfig.STATUS_STANDBY_PREVIEW ||
            status == AppConfig.STATUS_CONNECTED_VIDEO_PLAYBACK_4K) {
            return
        }
        // For example, setStorageActionEnabled(false) gives alpha 0.45 and non-clickable cards;
        // true restores 1.0 and clickable.
        val alpha = if (storageActionEnabled) 1.0f else 0.45f
        listOf(
            binding.cvLiveGalley,
            binding.cvLiveRecord,
            binding.cvLiveSnap,
            binding.cvLiveMicV
        ).forEach {
            it.isClickable = storageActionEnabled
            it.isEnabled = storageActionEnabled
            it.alpha = alpha
        }
    }

    // Ignores repeated taps within 1.5 seconds of the last accepted one
    private fun isActionThrottled(): Boolean {
        val now = System.currentTimeMillis()
        // Differences of 0 or below are not throttled, so a clock that moved backwards never
        // blocks taps. For example, last=10000 and now=11000 gives 1000, which is throttled and
        // keeps the timestamp; now=11600 gives 1600, which passes and stores 11600.
        val isThrottled = (now - lastClickTime) in 1 until 1500
        if (!isThrottled) {
            lastClickTime = now
        }
        return isThrottled
    }

    /**
     * Redraws all cards with disabled icons and makes every card non-clickable. setOnClickListener
     * had made them clickable, so clearing the flag is what stops taps. The status stored here
     * also makes later record and mic setters skip their icons in standby preview.
     */
    public fun showDisabledState(state: Int) {
        status = state
        resetCardAlpha()

        binding.tvLiveFold.setDrawableTop(
            binding.tvLiveFold,
            context.getFoldDrawable(secondaryMenuVisible, true)
        )
        binding.tvLiveGalley.setDrawableTop(
            binding.tvLiveGalley,
            context.getThemeDrawable(R.attr.dashcamImgLiveGalleryDisabled)
        )
        binding.tvLiveRecord.setDrawableTop(
            binding.tvLiveRecord,
            context.getThemeDrawable(R.attr.dashcamImgLiveRecordStartDisabled)
        )
        binding.tvLiveSnap.setDrawableTop(
            binding.tvLiveSnap,
            context.getThemeDrawable(R.attr.dashcamImgLiveSnapDisabled)
        )
        binding.tvLiveLocal.setDrawableTop(
            binding.tvLiveLocal,
            context.getThemeDrawable(R.attr.dashcamImgLiveLocalAlbumDisabled)
        )
        binding.tvLiveMicV.setDrawableTop(
            binding.tvLiveMicV,
            context.getThemeDrawable(R.attr.dashcamImgLiveMicOnDisabled)
        )
        binding.tvLiveSCamera.setDrawableTop(
            binding.tvLiveSCamera,
            context.getThemeDrawable(R.attr.dashcamImgLiveSwitchCameraDisabled)
        )

        setLiveArEnabled(arEnabled)

        val disabledColor =
            DashcamThemeUiHelper.getThemeColor(context, R.attr.dashcamColorTextDisabled)
        // Primary-row labels turn transparent while the secondary cards are hidden. The local,
        // switch-camera and AR labels always keep the disabled colour.
        val textColor = if (secondaryMenuVisible) Color.TRANSPARENT else disabledColor
        binding.tvLiveFold.setTextColor(textColor)
        binding.tvLiveRecord.setTextColor(textColor)
        binding.tvLiveSnap.setTextColor(textColor)
        binding.tvLiveGalley.setTextColor(textColor)
        binding.tvLiveLocal.setTextColor(disabledColor)
        binding.tvLiveMicV.setTextColor(textColor)
        binding.tvLiveSCamera.setTextColor(disabledColor)
        binding.tvLiveAr.setTextColor(disabledColor)

        binding.cvLiveGalley.isClickable = false
        binding.cvLiveRecord.isClickable = false
        binding.cvLiveSnap.isClickable = false
        binding.cvLiveMicV.isClickable = false
        binding.cvLiveSCamera.isClickable = false
        binding.cvLiveLocal.isClickable = false
        binding.cvLiveFold.isClickable = false
        binding.cvLiveAr.isClickable = false
    }

    /**
     * Mirrors showDisabledState with normal icons. It then redraws AR and recording from the
     * stored flags, re-enables taps (AR only if supported), and finally lets updateActionButtons
     * dim the storage cards.
     */
    public fun showEnabledState(state: Int) {
        status = state
        resetCardAlpha()

        binding.tvLiveFold.setDrawableTop(
            binding.tvLiveFold,
            context.getFoldDrawable(secondaryMenuVisible)
        )
        binding.tvLiveGalley.setDrawableTop(
            binding.tvLiveGalley,
            context.getThemeDrawable(R.attr.dashcamImgLiveGallery)
        )
        binding.tvLiveSnap.setDrawableTop(
            binding.tvLiveSnap,
            context.getThemeDrawable(R.attr.dashcamImgLiveSnap)
        )
        binding.tvLiveLocal.setDrawableTop(
            binding.tvLiveLocal,
            context.getThemeDrawable(R.attr.dashcamImgLiveLocalAlbum)
        )
        binding.tvLiveMicV.setDrawableTop(
            binding.tvLiveMicV,
            context.getMicDrawable(micOn)
        )
        binding.tvLiveSCamera.setDrawableTop(
            binding.tvLiveSCamera,
            context.getThemeDrawable(R.attr.dashcamImgLiveSwitchCamera)
        )

        setLiveArEnabled(arEnabled)
        // Redraws from the stored flag, because updates received in standby preview changed only
        // the flag.
        setRecordingState(recording)

        val primaryColor =
            DashcamThemeUiHelper.getThemeColor(context, R.attr.dashcamColorTextPrimary)
        val textColor = if (secondaryMenuVisible) Color.TRANSPARENT else primaryColor
        binding.tvLiveGalley.setTextColor(textColor)
        binding.tvLiveRecord.setTextColor(textColor)
        binding.tvLiveSnap.setTextColor(textColor)
        binding.tvLiveFold.setTextColor(textColor)
        binding.tvLiveLocal.setTextColor(primaryColor)
        binding.tvLiveMicV.setTextColor(textColor)
        binding.tvLiveSCamera.setTextColor(primaryColor)
        binding.tvLiveAr.setTextColor(primaryColor)

        binding.cvLiveGalley.isClickable = true
        binding.cvLiveRecord.isClickable = true
        binding.cvLiveSnap.isClickable = true
        binding.cvLiveMicV.isClickable = true
        binding.cvLiveSCamera.isClickable = true
        binding.cvLiveLocal.isClickable = true
        binding.cvLiveFold.isClickable = true
        binding.cvLiveAr.isClickable = arSupported

        // Must run last, because it overrides the clickable flag and alpha just set on the four
        // storage cards.
        updateActionButtons()
    }

    public fun updateMicState(isMicOn: Boolean) {
        setMicState(isMicOn)
    }

    /**
     * The argument must be non-null; null throws NullPointerException at the !! operator.
     */
    public fun updateRecordingState(isRecording: Boolean?) {
        setRecordingState(isRecording!!)
    }

    /**
     * The label follows the enabled flag, and the icon also depends on the status. For example,
     * standby preview with enabled=true shows the open-disabled icon, while 1080P with
     * enabled=false shows the close icon.
     */
    public fun setLiveArEnabled(enabled: Boolean) {
        arEnabled = enabled
        binding.tvLiveAr.setText(if (arEnabled) R.string.wifi_btn_title_ar_close else R.string.wifi_btn_title_ar_open)
        val disabled = status == AppConfig.STATUS_STANDBY_PREVIEW ||
            status == AppConfig.STATUS_CONNECTED_VIDEO_PLAYBACK_4K
        binding.tvLiveAr.setDrawableTop(
            binding.tvLiveAr,
            context.getThemeDrawable(
                when {
                    disabled && enabled -> R.attr.dashcamImgLiveArOpenDisabled
                    disabled -> R.attr.dashcamImgLiveArCloseDisabled
                    enabled -> R.attr.dashcamImgLiveArOpen
                    else -> R.attr.dashcamImgLiveArClose
                }
            )
        )
    }

    public fun setLiveArSupported(supported: Boolean) {
        arSupported = supported
        // The AR card becomes clickable only in the connected 1080P status. Other statuses leave
        // it non-clickable until showEnabledState runs.
        binding.cvLiveAr.isClickable = supported && status == AppConfig.STATUS_CONNECTED_VIDEO_1080P
        // Re-applies the currently shown layout (the field holds the inverse), so the AR card
        // appears or hides at once.
        setSecondaryMenuVisible(!secondaryMenuVisible)
    }

    public fun setOnPanelClickListener(listener: PanelListener) {
        this.listener = listener
    }

    /**
     * Non-null required; null throws NullPointerException.
     */
    public fun setPipEnable(pipEnable: Boolean?) {
        pipEnabled = pipEnable!!
    }

    public fun setPipSwitchPopWin(isShowPipSwitchPopWin: Boolean) {
        pipSwitchPopWin = isShowPipSwitchPopWin
    }

    /**
     * Must be called before any tap that sends a request. Most handlers return without a message
     * while this is null, and record taps show an error tip.
     */
    public fun setRecorderProtocol(protocol: ILDDashCamProtocol) {
        recorderProtocol = protocol
    }

    /**
     * Rebuilds the card constraints. With snapshots, the mic sits between guidelines 25 and 50
     * below the gallery and switch-camera sits between 50 and 75. Without them, the mic moves to
     * 50–75 at the parent top and switch-camera moves to 25–50.
     */
    public fun setSnapshotSupported(supported: Boolean) {
        snapshotSupported = supported
        val constraintSet = ConstraintSet()
        // The clone copies the current constraints so that only the connections changed below
        // differ when the set is applied.
        constraintSet.clone(binding.root)
        constraintSet.setVisibility(
            binding.cvLiveSnap.id,
            if (supported) VISIBLE else GONE
        )
        if (supported) {
            constraintSet.connect(
                binding.cvLiveMicV.id,
                ConstraintSet.START,
                binding.guidelinePanel25.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding.cvLiveMicV.id,
                ConstraintSet.END,
                binding.guidelinePanel50.id,
                ConstraintSet.END
            )
            constraintSet.connect(
                binding.cvLiveMicV.id,
                ConstraintSet.TOP,
                binding.cvLiveGalley.id,
                ConstraintSet.BOTTOM,
                resources.getDimensionPixelSize(R.dimen.dp_8)
            )
            constraintSet.connect(
                binding.cvLiveSCamera.id,
                ConstraintSet.START,
                binding.guidelinePanel50.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding.cvLiveSCamera.id,
                ConstraintSet.END,
                binding.guidelinePanel75.id,
                ConstraintSet.END
            )
        } else {
            constraintSet.connect(
                binding.cvLiveMicV.id,
                ConstraintSet.START,
                binding.guidelinePanel50.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding.cvLiveMicV.id,
                ConstraintSet.END,
                binding.guidelinePanel75.id,
                ConstraintSet.END
            )
            constraintSet.connect(
                binding.cvLiveMicV.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            // Zeroes the top margin so no dp_8 gap left by the snapshot layout remains after the
            // mic moves to the parent top.
            constraintSet.setMargin(binding.cvLiveMicV.id, ConstraintSet.TOP, 0)
            constraintSet.connect(
                binding.cvLiveSCamera.id,
                ConstraintSet.START,
                binding.guidelinePanel25.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding.cvLiveSCamera.id,
                ConstraintSet.END,
                binding.guidelinePanel50.id,
                ConstraintSet.END
            )
        }
        constraintSet.applyTo(binding.root)
        // Runs after applyTo and re-applies the shown visibility, because the mic's visibility
        // rule depends on snapshotSupported.
        setSecondaryMenuVisible(!secondaryMenuVisible)
    }

    /**
     * Stores the flag and dims or restores the storage cards at once, unless the current status
     * skips that update.
     */
    public fun setStorageActionEnabled(enabled: Boolean) {
        storageActionEnabled = enabled
        updateActionButtons()
    }
}
