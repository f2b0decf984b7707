/*
 * Turns a list of GPS samples into dashboard-style overlay views laid over a video, animates them
 * in step with playback, and can burn them into a new video file. initSRView must run first,
 * because it converts the samples, derives turn entries, adds the overlays to the given layout and
 * builds the popups that other methods use. During playback, startTimer drives a once-per-second
 * ticker that maps the playback position to a sample pair and steps every shown overlay.
 * Confirming the tip dialog runs an SR engine fed by an SrFrameManager. The merging flag is set
 * once the engine is prepared and cleared on completion, error or cancel.
 */
package cn.com.jalnenor.common_sr

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import cn.com.jalnenor.common_sr.popup.SrMergeCancelPopupView
import cn.com.jalnenor.common_sr.popup.SrMergeProgressPopupView
import cn.com.jalnenor.common_sr.popup.SrNoDataPopupView
import cn.com.privemex.gps.GPSInfo
import com.ads.srmodule.common.ADSEAcceleratedComponent
import com.ads.srmodule.common.ADSEAltitudeComponent
import com.ads.srmodule.common.ADSECompassComponent
import com.ads.srmodule.common.ADSEDateComponent
import com.ads.srmodule.common.ADSEGuideLineComponent
import com.ads.srmodule.common.ADSERouteReportComponent
import com.ads.srmodule.common.ADSESpeedComponent
import com.ads.srmodule.common.ADSESteeringComponent
import com.ads.srmodule.common.ADSETrackComponent
import com.ads.srmodule.common.BaseSRComponent
import com.ads.srmodule.common.BaseTurnSRComponent
import com.ads.srmodule.entity.RMCEntity
import com.ads.srmodule.entity.TurnEntity
import com.ads.srmodule.utils.SRUtil
import com.ads.srmodule.utils.UnitConverter
import com.adse.open.android.sr.Creator
import com.adse.open.android.sr.SR
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_xpopup.AlertPopupView
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.core.BasePopupView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.LogHelper
import unnamed.SrFrameManager
import unnamed.VideoSaver

@SuppressLint("StaticFieldLeak")
class SRServices {
    private var prepared: Boolean = false
    /**
     * One record per GPS sample, in input order. The same list instance goes to every overlay and
     * to the SrFrameManager, and initSRView appends to it without clearing it.
     */
    private val rmcEntities: MutableList<RMCEntity> = mutableListOf()
    /**
     * Filled by SRUtil.calculateTurn from rmcEntities and shared by reference with the turn-aware
     * overlays.
     */
    private val turnEntities: MutableList<TurnEntity> = mutableListOf()
    /**
     * Overlays in the order addComponent received them; this is the list SrFrameManager uses to
     * compose merged frames.
     */
    private val components: MutableList<BaseSRComponent> = mutableListOf()
    private lateinit var notSrPopup: SrNoDataPopupView
    private lateinit var speedComponent: BaseSRComponent
    private lateinit var acceleratedComponent: BaseSRComponent
    private lateinit var altitudeComponent: BaseSRComponent
    private lateinit var compassComponent: BaseSRComponent
    private lateinit var dateComponent: BaseSRComponent
    private lateinit var trackComponent: BaseSRComponent
    private lateinit var steeringComponent: BaseTurnSRComponent
    private lateinit var guideLineComponent: BaseTurnSRComponent
    private lateinit var context: Context
    private lateinit var fileUrl: String
    private lateinit var fileName: String
    private lateinit var outputPath: String
    private lateinit var deletePath: String
    private lateinit var srEngine: SR
    private lateinit var srRootView: RelativeLayout
    private lateinit var srTipDialog: BasePopupView
    private lateinit var srMergeProgressPopup: SrMergeProgressPopupView
    private lateinit var srMergeCancelPopup: SrMergeCancelPopupView
    private var timerDisposable: Disposable? = null
    private lateinit var routeReportComponent: BaseTurnSRComponent
    /**
     * Both flags start from whether any sample exists: enabled gates overlay creation, and visible
     * is flipped by updateVisibility.
     */
    private var enabled = true
    private var visible = true
    /**
     * Playback second currently mapped to a sample; the ticker writes it and advanceAnimation
     * wraps it.
     */
    private var index = 0
    /**
     * Counts animation steps across all ticks; this class only ever increments it.
     */
    private var frameIndex = 0
    private lateinit var handler: Handler
    /**
     * The runnable that each tick reposts; resetSRParView replaces it.
     */
    private lateinit var runnable: ProgressTicker
    /**
     * True from the engine's prepared callback until completion, error or cancel.
     */
    private var merging = false

    /**
     * True only when samples exist and updateVisibility has not toggled the overlay off.
     */
    fun canShowSr() = hasRmcEntities() && visible

    private fun reset() {
    }

    /**
     * Assigns the lateinit context, views, handler and popups, so it must run before any other
     * public method. viewProgress is read by the ticker and divided by 1000; confirmToStart runs
     * when the merge is confirmed. Returns true only when gpsInfos is non-empty.
     */
    fun initSRView(
        fileUrl: String,
        dashMovie: String,
        srLayout: RelativeLayout,
        context: Context,
        gpsInfos: List<GPSInfo>,
        viewProgress: () -> Int = { 0 },
        confirmToStart: () -> Unit = {},
    ): Boolean {
        this.context = context
        this.fileName = fileUrl.substringAfterLast('/')
        this.fileUrl = fileUrl
        // No separator is inserted: for dashMovie "/out/" and fileUrl "/a/clip.mp4", the output
        // path is "/out/SRclip.mp4".
        outputPath = dashMovie + "SR" + fileUrl.substringAfterLast('/')
        deletePath = dashMovie + "SRnull"
        srRootView = srLayout
        // Handler() binds to the calling thread's looper, so the caller must be on a thread that
        // has one.
        handler = Handler()
        runnable = ProgressTicker(viewProgress)
        // The last RMCEntity argument is always 0 here; the other fields are copied from the
        // sample, converted to Float where needed.
        for (gpsInfo in gpsInfos) {
            rmcEntities.add(
                RMCEntity(
                    gpsInfo.camDateTime.toString(),
                    gpsInfo.latitude.toFloat(),
                    gpsInfo.longitude.toFloat(),
                    gpsInfo.speed.toFloat(),
                    gpsInfo.angle,
                    gpsInfo.altitude.toFloat(),
                    0
                )
            )
        }
        // With no samples, both flags go false: canShowSr returns false and updateVisibility only
        // shows the no-data popup.
        if (rmcEntities.size == 0) {
            enabled = false
            visible = false
        } else {
            enabled = true
            visible = true
        }
        // Turn detection and overlay creation need samples. With none, the root view stays empty,
        // but the popups are still built so that showPopup and updateVisibility can report the
        // missing data.
        if (rmcEntities.isNotEmpty()) {
            SRUtil.calculateTurn(rmcEntities, turnEntities)
            addComponents()
        }
        initViews(confirmToStart)
        return enabled
    }

    private fun initViews(confirmToStart: () -> Unit) {
        initTipDialog(confirmToStart)
        initNoDataDialog()
        initProgressDialog()
        initCancelDialog()
    }

    /**
     * The second callback aborts a merge: it stops and releases the engine, deletes the partial
     * output and finalizes the overlays. The third callback reopens the progress popup only while
     * a merge is running. Both use srEngine, which exists only after prepareSr.
     */
    private fun initCancelDialog() {
        srMergeCancelPopup = SrMergeCancelPopupView(
            context,
            {},
            {
                srEngine.stop()
                srEngine.release()
                VideoSaver.deleteFile(outputPath)
                merging = false
                completeAllComponents()
            },
            {
                if (merging) {
                    LogHelper.logDebug("SR merge progress popup restored")
                    srMergeProgressPopup.show()
                }
            }
        )
        // The returned popup is not stored; the call applies these dismiss options to the instance
        // held in the field, which is what show() is later called on.
        XPopup.Builder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(srMergeCancelPopup)
    }

    private fun initProgressDialog() {
        srMergeProgressPopup = SrMergeProgressPopupView(
            context,
            {
                // Uses srEngine, so it relies on prepareSr having assigned it.
                srEngine.start()
            },
            {
                // Offers the cancel prompt only during an active merge, and only when
                // srMergeCancelPopup.isShow() is false.
                if (merging) {
                    if (!srMergeCancelPopup.isShow()) {
                        LogHelper.logDebug("SR merge cancel popup shown")
                        srMergeCancelPopup.show()
                    }
                }
            }
        )
        XPopup.Builder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(srMergeProgressPopup)
    }

    /**
     * These options stop the no-data popup from closing on back press, confirm or outside touch.
     */
    private fun initNoDataDialog() {
        notSrPopup = SrNoDataPopupView(context)
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnConfirm(false)
            .dismissOnTouchOutside(false)
            .asCustom(notSrPopup)
    }

    /**
     * Builds the confirmation dialog opened by showPopup; its confirm action is the only path in
     * this class that starts a merge.
     */
    private fun initTipDialog(confirmToStart: () -> Unit) {
        val title = context.getString(R.string.dialog_title)
        val content = context.getString(R.string.sr_being_tip_context)
        val startBtnText = context.getString(R.string.dialog_activity_cancel)
        val endBtnText = context.getString(R.string.dialog_activity_confirm)
        val tipDialog = AlertPopupView(
            context,
            title,
            content,
            startBtnText,
            endBtnText,
            {
                // Order matters here. The ticker stops so playback no longer drives the overlays,
                // and prepareSr must assign srEngine before startSr uses it. The progress popup
                // then opens before the tip dialog closes.
                stopTimer()
                confirmToStart()
                prepareSr()
                startSr()
                srMergeProgressPopup.show()
                srTipDialog.close()
            }
        )
        srTipDialog = XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(tipDialog)
    }

    /**
     * Decides which physical side receives the margin of start- and end-aligned overlays.
     */
    private fun isRtl() =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL


    /**
     * Reads the application locale rather than context: Arabic puts the speed and track overlays
     * at the top, and any other language puts them at the bottom.
     */
    private fun getLanguageRule() =
        if ("ar" == AppHolder.application.resources.configuration.locale.language) {
            RelativeLayout.ALIGN_PARENT_TOP
        } else {
            RelativeLayout.ALIGN_PARENT_BOTTOM
        }

    /**
     * Adds five overlays in a fixed order. That order is also their child order in srRootView and
     * in components, and later children draw over earlier ones.
     */
    private fun addComponents() {
        if (enabled) {
            addComponent(createSpeedComponent())
            addComponent(createSteeringComponent())
            addComponent(createAcceleratedComponent())
            addComponent(createTrackComponent())
            addComponent(createGuideLineComponent())
        }
    }

    /**
     * Nine background and six direction images are supplied. The overlay sits bottom-centre at 150
     * by 50 dp and reads the turn list that calculateTurn has already filled.
     */
    private fun createGuideLineComponent(): BaseSRComponent {
        guideLineComponent = ADSEGuideLineComponent(context).apply {
            val backgrounds = intArrayOf(
                R.drawable.img_turn_on_0,
                R.drawable.img_turn_on_1,
                R.drawable.img_turn_on_2,
                R.drawable.img_turn_on_3,
                R.drawable.img_turn_on_4,
                R.drawable.img_turn_on_5,
                R.drawable.img_turn_on_6,
                R.drawable.img_turn_on_7,
                R.drawable.img_turn_on_8
            )
            setBackgroundImageIds(backgrounds)
            val icons = intArrayOf(
                R.drawable.img_turn_left_45,
                R.drawable.img_turn_left_90,
                R.drawable.img_turn_left_180,
                R.drawable.img_turn_right_45,
                R.drawable.img_turn_right_90,
                R.drawable.img_turn_right_180
            )
            setContentImageIds(icons)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            setSRWidth(UnitConverter.dp2px(context, 150F))
            setSRHeight(UnitConverter.dp2px(context, 50F))
            setTurnEntities(this@SRServices.turnEntities)
            setCanMove(false)
        }
        return guideLineComponent
    }

    private fun createTrackComponent(): BaseSRComponent {
        trackComponent = ADSETrackComponent(context).apply {
            val backgrounds = intArrayOf(
                R.drawable.en_bg_track,
                R.drawable.cn_bg_track,
                R.drawable.cn_tw_bg_track
            )
            setBackgroundImageIds(backgrounds)
            val icons = intArrayOf(
                R.drawable.track_ball
            )
            setContentImageIds(icons)
            // The vertical edge follows the locale rule, and the horizontal edge is the layout
            // start.
            addRule(getLanguageRule())
            addRule(RelativeLayout.ALIGN_PARENT_START)
            // The margin goes on the side that the start edge resolves to: right in RTL, left
            // otherwise. At a 5 dp margin and 60 dp width, the overlay spans 5 to 65 dp from that
            // edge.
            if (isRtl()) setRightMargin(UnitConverter.dp2px(context, 5F)) else setLeftMargin(
                UnitConverter.dp2px(context, 5F)
            )
            setBottomMargin(UnitConverter.dp2px(context, 25F))
            setCanMove(false)
            setSRWidth(UnitConverter.dp2px(context, 60F))
            setSRHeight(UnitConverter.dp2px(context, 60F))
        }
        return trackComponent
    }

    private fun createSteeringComponent(): BaseSRComponent {
        steeringComponent = ADSESteeringComponent(context).apply {
            val backgrounds = intArrayOf(
                R.drawable.en_bg_steering,
                R.drawable.cn_bg_steering,
                R.drawable.cn_tw_bg_steering
            )
            setBackgroundImageIds(backgrounds)
            val icons = intArrayOf(
                R.drawable.steering
            )
            setContentImageIds(icons)
            // Bottom-aligned, with a 65 dp start-side margin that begins where the track overlay
            // ends; it also receives the shared turn list.
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

            setBottomMargin(UnitConverter.dp2px(context, 25F))
            if (isRtl()) setRightMargin(
                UnitConverter.dp2px(context, 65F)
            ) else setLeftMargin(UnitConverter.dp2px(context, 65F))

            setCanMove(false)

            setSRWidth(UnitConverter.dp2px(context, 50F))
            setSRHeight(UnitConverter.dp2px(context, 50F))
            setTurnEntities(this@SRServices.turnEntities)
        }
        return steeringComponent
    }

    private fun createAcceleratedComponent(): BaseSRComponent {
        acceleratedComponent = ADSEAcceleratedComponent(context).apply {
            val backgrounds = intArrayOf(
                R.drawable.en_bg_accelerate,
                R.drawable.cn_bg_accelerate,
                R.drawable.cn_tw_bg_accelerate
            )
            setBackgroundImageIds(backgrounds)
            setCanMove(false)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // Paired with the speed overlay, which has a 5 dp margin and 60 dp width and so ends
            // 65 dp from the end edge; this overlay's 65 dp margin places it right beside it.
            addRule(RelativeLayout.ALIGN_PARENT_END)
            setBottomMargin(UnitConverter.dp2px(context, 5F))

            // In RTL, ALIGN_PARENT_END resolves to the left edge, so the margin moves to the left.
            if (isRtl()) setLeftMargin(
                UnitConverter.dp2px(context, 65F)
            ) else setRightMargin(UnitConverter.dp2px(context, 65F))
            setSRWidth(UnitConverter.dp2px(context, 50F))
            setSRHeight(UnitConverter.dp2px(context, 50F))
        }
        return acceleratedComponent
    }

    private fun createSpeedComponent(): BaseSRComponent {
        speedComponent = ADSESpeedComponent(context).apply {
            val backgrounds = intArrayOf(R.drawable.bg_speed)
            setBackgroundImageIds(backgrounds)
            val icons = intArrayOf(R.drawable.speed_pointer)
            setContentImageIds(icons)
            setCanMove(false)
            // Shares the locale rule with the track overlay, so both move to the top together for
            // Arabic.
            addRule(getLanguageRule())
            addRule(RelativeLayout.ALIGN_PARENT_END)
            setBottomMargin(UnitConverter.dp2px(context, 5F))
            if (isRtl()) setLeftMargin(UnitConverter.dp2px(context, 5F)) else setRightMargin(
                UnitConverter.dp2px(context, 5F)
            )
            setSRWidth(UnitConverter.dp2px(context, 60F))
            setSRHeight(UnitConverter.dp2px(context, 60F))
            show()
        }
        return speedComponent
    }

    /**
     * Configures an altitude overlay for the top start corner at 50 by 50 dp, with 5 dp margins.
     */
    private fun createAltitudeComponent(): BaseSRComponent {
        altitudeComponent = ADSEAltitudeComponent(context).apply {
            val backgrounds = intArrayOf(
                R.drawable.en_altitude,
                R.drawable.cn_altitude,
                R.drawable.cn_tw_altiude
            )
            setBackgroundImageIds(backgrounds)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_START)
            setLeftMargin(UnitConverter.dp2px(context, 5F))
            setTopMargin(UnitConverter.dp2px(context, 5F))
            setCanMove(false)
            setSRWidth(UnitConverter.dp2px(context, 50F))
            setSRHeight(UnitConverter.dp2px(context, 50F))
        }
        return altitudeComponent
    }

    /**
     * Centred in the parent at 200 by 100 dp and given the shared turn list.
     */
    private fun createRouteReportComponent(): BaseSRComponent {
        routeReportComponent = ADSERouteReportComponent(context).apply {
            val backgrounds = intArrayOf(
                R.drawable.en_bg_route_report,
                R.drawable.cn_bg_route_report,
                R.drawable.cn_tw_bg_route_report
            )
            setBackgroundImageIds(backgrounds)
            addRule(RelativeLayout.CENTER_VERTICAL)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            setSRWidth(UnitConverter.dp2px(context, 200F))
            setSRHeight(UnitConverter.dp2px(context, 100F))
            setCanMove(false)
            setTurnEntities(this@SRServices.turnEntities)
        }
        return routeReportComponent
    }

    /**
     * A top-centre strip of 180 by 30 dp with no images.
     */
    private fun createDateComponent(): BaseSRComponent {
        dateComponent = ADSEDateComponent(context).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            setSRWidth(UnitConverter.dp2px(context, 180F))
            setSRHeight(UnitConverter.dp2px(context, 30F))
            setCanMove(false)
        }
        return dateComponent
    }

    /**
     * Top end corner at 50 by 50 dp, with a pointer image over its background.
     */
    private fun createCompassComponent(): BaseSRComponent {
        compassComponent = ADSECompassComponent(context).apply {
            val backgrounds = intArrayOf(R.drawable.bg_compass)
            setBackgroundImageIds(backgrounds)
            val icons = intArrayOf(R.drawable.compass_pointer)
            setContentImageIds(icons)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_END)
            setRightMargin(UnitConverter.dp2px(context, 5f))
            setTopMargin(UnitConverter.dp2px(context, 5f))
            setCanMove(false)
            setSRWidth(UnitConverter.dp2px(context, 50f))
            setSRHeight(UnitConverter.dp2px(context, 50f))
        }
        return compassComponent
    }

    /**
     * A null component is ignored. Data and language are set before initData and show. The view
     * then goes into both srRootView and components, so it is both animated and merged.
     */
    private fun addComponent(component: BaseSRComponent?) {
        component?.apply {
            setInfos(rmcEntities)
            setLanguage(0)
            initData()
            show()
            srRootView.addView(component)
            components.add(component)
        }
    }

    fun hasRmcEntities(): Boolean {
        return rmcEntities.isNotEmpty()
    }

    /**
     * Swaps in a ticker that reads a new playback source. Pending posts of the old one are
     * removed, but nothing is reposted, so startTimer must be called to resume.
     */
    fun resetSRParView(viewProgress: () -> Int = { 0 }) {
        handler.removeCallbacks(runnable)
        runnable = ProgressTicker(viewProgress)
    }

    /**
     * Returns the state after the call. With no samples, visible stays false and only the no-data
     * popup appears. Otherwise each call toggles the state; for example, true becomes false and
     * the root view is set to GONE.
     */
    fun updateVisibility(): Boolean {
        if (rmcEntities.isEmpty()) {
            notSrPopup.show()
        } else {
            visible = !visible
            srRootView.visibility = if (visible) View.VISIBLE else View.GONE
        }
        return visible
    }

    /**
     * With samples, opens the tip dialog whose confirm action starts the merge.
     */
    fun showPopup() {
        if (rmcEntities.isEmpty()) {
            notSrPopup.show()
        } else {
            srTipDialog.show()
        }
    }

    /**
     * The first tick runs one second later and then reposts itself. Each call starts its own
     * chain, and stopTimer removes every pending post of the current runnable.
     */
    fun startTimer() {
        handler.postDelayed(runnable, 1000)
    }

    fun stopTimer() {
        handler.removeCallbacks(runnable)
    }

    /**
     * Converts the position to whole seconds, so 12,345 gives index 12 and one sample is used per
     * second. It reposts the runnable field rather than itself, so a replacement from
     * resetSRParView takes over.
     */
    private inner class ProgressTicker(val position: () -> Int) : Runnable {
        override fun run() {
            index = position() / 1000
            advanceAnimation()
            handler.postDelayed(runnable, 1000)
        }
    }

    /**
     * Wraps at the last sample. With 10 samples, index 9 or 12 becomes 0, so the pair is (i, i+1);
     * with one sample, both indices are 0. Nothing animates unless SRUtil.isCanMark accepts the
     * data and some child view is visible. The root view's own visibility is not checked.
     */
    private fun advanceAnimation() {
        if (index >= rmcEntities.size - 1) index = 0
        val nextIndex = if (index != rmcEntities.size - 1) index + 1 else index
        if (SRUtil.isCanMark(rmcEntities) && hasVisibleChild()){
            val info = rmcEntities[index]
            val nextInfo = rmcEntities[nextIndex]
            performAnimate(index, nextIndex, info, nextInfo)
        }
    }

    private fun hasVisibleChild(): Boolean {
        var result: Boolean = false
        for (i in 0 until srRootView.childCount) {
            if (srRootView.getChildAt(i).visibility == View.VISIBLE) {
                result = true
                break
            }
        }
        return result
    }

    private fun performAnimate(position: Int, nextPosition: Int, entity: RMCEntity, nextEntity: RMCEntity) {
        // Emits every 100 ms for one second, which gives about ten steps per tick, delivered on
        // the main thread because they touch views. Each tick replaces timerDisposable; the
        // earlier subscription ends by itself after its second.
        val flowable = Flowable.interval(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .take(1, TimeUnit.SECONDS)
        timerDisposable = flowable
            .subscribe {
                // During a merge, frames come from SrFrameManager, so playback-driven updates are
                // skipped.
                if (merging) {
                    return@subscribe
                }
                val count = srRootView.childCount
                for (index in 0 until count) {
                    // Every child is cast to BaseSRComponent, so a view of any other type in
                    // srRootView would throw here.
                    val child = srRootView.getChildAt(index) as BaseSRComponent?
                    if (child == null || !child.isShow()) {
                        continue
                    }
                    // Every step passes the same sample pair and position; only the frame index
                    // changes between steps.
                    child.apply {
                        setInfo(entity)
                        setNextInfo(nextEntity)
                        setFrameIndex(this@SRServices.frameIndex)
                        setPosition(position)
                        getNextPosition()
                        update()
                    }

                }
                // Incremented once per emission, not once per child.
                frameIndex += 1
            }
    }

    /**
     * Runs after a merge ends by success, error or cancel, so that each overlay can finish through
     * srComplete.
     */
    private fun completeAllComponents() {
        repeat(srRootView.childCount) {
            val child = srRootView.getChildAt(it)
            (child as BaseSRComponent).srComplete()
        }
    }

    /**
     * The frame manager shares the component and sample lists with the overlays. All listeners are
     * registered before prepare(), so none of its callbacks can be missed.
     */
    private fun prepareSr() {
        // 创建 SRFrameManager
        val srFrameManager = SrFrameManager(components, rmcEntities)

        srEngine = Creator.createSR().apply {
            setInput(fileUrl)
            setOutput(outputPath)
            // merging turns true only here, so the cancel prompt cannot appear before the engine
            // is prepared. The video's width, height and frame rate go to the frame manager.
            setOnPreparedListener {
                it.start()
                merging = true
                srFrameManager.setVideoParams(it.getVideoWidth(), it.getVideoHeight(), it.getFPS())
            }

            // Runs for each frame the engine requests: it shows engine progress truncated to an
            // Int and returns the composed frame for the engine's argument.
            setOnBitmapRequestListener() {
                srMergeProgressPopup.setProgress2(srEngine.getProgress().toInt())
                srFrameManager.getFrame(it)
            }

            // Clears merging, tears down the engine and popup, and finalizes the overlays. The
            // finished file goes to VideoSaver.saveVideo, and a toast confirms it. The ticker is
            // not restarted here.
            setOnCompleteListener {
                merging = false
                srEngine.stop()
                srEngine.release()
                LogHelper.logDebug("SR synthesis completed")
                srMergeProgressPopup.resetProgress()
                srMergeProgressPopup.close()
                completeAllComponents()
                VideoSaver.saveVideo(context, outputPath)
                Toast.makeText(context, context.getString(R.string.sr_merge_successful), Toast.LENGTH_LONG).show()
            }

            // Same cleanup as on completion, except the progress value is not reset and no file is
            // saved.
            setOnErrorListener { _, code ->
                LogHelper.logDebug("SR synthesis error=$code")
                merging = false
                srEngine.stop()
                srEngine.release()
                srMergeProgressPopup.close()
                completeAllComponents()
                // On error, the partial output at outputPath is removed.
                VideoSaver.deleteFile(outputPath)
            }
        }
        srEngine.prepare()
    }

    /**
     * Relies on prepareSr having assigned srEngine.
     */
    private fun startSr() {
        srEngine.start()
    }

}
