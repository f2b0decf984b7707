/*
 * Shows a horizontal timeline of time parts beside a color legend, and keeps an "HH:mm" label in
 * step with the time under the list's horizontal center. initView fills the shared timeline
 * adapter with sample parts and builds the legend. setListener attaches that adapter to the
 * horizontal list, adds a center decoration once after the first layout, and sends scroll events
 * to updateCenterTime. updateCenterTime finds the item at the center, and updateTimeLabel turns
 * its pixel offset into a time, snapping inside gaps, and records the chosen index in
 * scrollPosition.
 */
package cn.com.privemex.exoplayer

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.privemex.exoplayer.base.BaseFragment
import cn.com.privemex.exoplayer.databinding.FragmentVideoListBinding
import cn.com.privemex.exoplayer.databinding.ItemColorTypeBinding
import cn.com.privemex.exoplayer.widget.AllCenterItemDecoration111
import cn.com.privemex.exoplayer.widget.FlowLayoutManager
import cn.com.privemex.exoplayer.widget.TimeLineTimeAdapter
import cn.com.privemex.exoplayer.widget.TimeRuleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import unnamed.TimePart
import unnamed.Logger4

class VideoListFragment : BaseFragment<FragmentVideoListBinding>(FragmentVideoListBinding::inflate) {
    /**
     * One instance is shared by loadSampleData, which fills it, setListener, which attaches it to
     * the list, and updateTimeLabel, which reads the next part by index.
     */
    private val adapter by lazy { TimeLineTimeAdapter(emptyList()) }
    var selectedDate: Date? = null
    /**
     * Index of the part whose time the label shows; past a gap's middle this is the following
     * part, not the item under the center.
     */
    var scrollPosition: Int = 0
    override fun initView() {
        loadSampleData()
        initColorRecyclerView()
    }

    private fun initColorRecyclerView() {
        binding?.colorRecyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = FlowLayoutManager()
            adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_color_type,
                mutableListOf("0", "1", "2", "3")
            ) {
                // Each row gets a new 8x8 oval drawable. The dot already holds it when the when
                // block recolors it, so the per-type color replaces the blue default. An item
                // outside "0" to "3" keeps blue and gets no text.
                override fun convert(holder: BaseViewHolder, item: String) {
                    val binding = ItemColorTypeBinding.bind(
                        holder.itemView
                    )
                    val background = GradientDrawable()
                    background.shape = GradientDrawable.OVAL
                    background.setSize(8, 8)
                    background.setColor(resources.getColor(R.color.blue_ff0078fa))
                    binding.vDot.background = background
                    when (item) {
                        "0"  -> {
                            background.setColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_04D075
                                )
                            )
                            binding.tvColorText.text = getString(R.string.video_nornal)
                        }

                        "1"  -> {
                            background.setColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_D00404
                                )
                            )
                            binding.tvColorText.text = getString(R.string.video_emr)
                        }

                        "2"  -> {
                            background.setColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_FCC801
                                )
                            )
                            binding.tvColorText.text = getString(R.string.video_parking)
                        }

                        "3"  -> {
                            background.setColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_9C62FF
                                )
                            )
                            binding.tvColorText.text = getString(R.string.video_lapse)
                        }
                    }

                }

            }
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // These are raw pixels, not converted from dp, so the gap around each legend
                    // entry differs between screen densities.
                    outRect.left = 60
                    outRect.right = 60
                }
            })

        }
    }

    override fun setListener() {
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false)
            adapter = this@VideoListFragment.adapter
        }

        // The decoration is added after the first layout pass, when the list has been measured.
        binding?.recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call. Otherwise every later layout pass
                // would add another copy of the decoration.
                binding?.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                binding?.recyclerView?.addItemDecoration(AllCenterItemDecoration111())
            }

        })
        binding?.recyclerView?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Passing true here makes updateCenterTime locate the center item but skip the
                    // label update.
                    updateCenterTime(true)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Every scroll step passes false, so the label follows the list while it moves.
                updateCenterTime(false)
            }
        })
    }

    fun loadSampleData() {
        val currentDate = Date()
        // Offsets are in milliseconds from now. The nine parts run from 0 to 1, 3 to 6, 7 to 10,
        // 11 to 14, 15 to 18, 19 to 20, 21 to 50, 52 to 70 and 75 to 90 minutes, with gaps between
        // them.
        val jsondata = TimePart(currentDate, Date(currentDate.time + 60000), 0, 1)
        val jsondata1 = TimePart(Date(currentDate.time + 180000), Date(currentDate.time + 360000), 0, 1)
        val jsondata2 = TimePart(Date(currentDate.time + 420000), Date(currentDate.time + 600000), 1, 0)
        val jsondata3 = TimePart(Date(currentDate.time + 660000), Date(currentDate.time + 840000), 2, 0)
        val jsondata4 = TimePart(Date(currentDate.time + 900000), Date(currentDate.time + 1080000), 2, 0)
        val jsondata5 = TimePart(Date(currentDate.time + 1140000), Date(currentDate.time + 1200000), 3, 0)
        val jsondata6 = TimePart(Date(currentDate.time + 1260000), Date(currentDate.time + 3000000), 1, 0)
        val jsondata7 = TimePart(Date(currentDate.time + 3120000), Date(currentDate.time + 4200000), 3, 1)
        val jsondata8 = TimePart(Date(currentDate.time + 4500000), Date(currentDate.time + 5400000), 3, 0)
        val timeParts = mutableListOf(
            jsondata, jsondata1, jsondata2, jsondata3,
            jsondata4, jsondata5, jsondata6, jsondata7, jsondata8
        )
        // updateTimeLabel treats index position+1 as the part after position, so this list must
        // stay in start-time order.
        adapter.items = timeParts
    }


    fun updateCenterTime(isScrolling: Boolean) {
            val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager?
            layoutManager?.let { lm ->
                var position = lm.findFirstVisibleItemPosition()
                // When the list is empty or the position has no laid-out view, findViewByPosition
                // gives null. The loop is then skipped, and updateTimeLabel does nothing.
                var view = lm.findViewByPosition(position) as TimeRuleView?
                // Advance to the first item that reaches the horizontal center of the list
                while (view != null && view.left + view.width < binding?.recyclerView!!.width / 2) {
                    // Example: list width 1080 gives center 540. A view at left -200 with width
                    // 600 ends at 400, which is left of 540, so the next position is tried.
                    position++
                    view = lm.findViewByPosition(position) as TimeRuleView?
                }
                // The label is refreshed only when isScrolling is false.
                if (!isScrolling){
                    updateTimeLabel(view, position,isScrolling)
                }

            }
    }

    private fun updateTimeLabel(view: TimeRuleView?, position: Int, isScrolling: Boolean) {
        view?.let {
            var beam = it.timePart
            val parentCenter = binding?.recyclerView!!.width / 2
            // This is the distance in pixels from the rule's left edge to the center. It can
            // exceed the rule's own width when the center falls in the gap after it.
            val scrollDistance = parentCenter - view.left
            // The pixel distance is divided by unitGap and rounded. For example, 300 px with a
            // unitGap of 2.5 gives 120, which getTimeAt maps to a date within the part.
            val scrollSeconds = (scrollDistance.toFloat() / it.unitGap).roundToInt()
            scrollPosition = position
            var date = it.getTimeAt(scrollSeconds)
            // Pixels past the rule's end would map beyond the part, so the time is capped at
            // endTime.
            if (date.time > it.timePart.endTime.time) {
                date = it.timePart.endTime

            }
            // Center lies in the gap after this rule: snap to its end, or to the next part's start past the gap's middle
            if (it.isGapEnabled && scrollDistance > view.ruleWidth) {
                // The gapWidth shr 1 term is half the gap. Example: with ruleWidth 400 and
                // gapWidth 100, a distance of 430 keeps this part's endTime, while 470 is past 450
                // and moves to the next part.
                val next = scrollDistance > view.ruleWidth + (view.gapWidth shr 1)
                var gap = 0
                if (next) {
                    gap = view.ruleWidthAndGap
                } else {
                    gap = view.ruleWidth
                }
                // Any center position inside the gap shows the end time unless it passes the
                // midpoint. The value from getTimeAt is discarded here.
                date = it.timePart.endTime
                if (next){
                    // On the last part there is no next start, so the label keeps this part's
                    // endTime.
                    if (position + 1  < adapter.itemCount){
                        // The label, the logged part and scrollPosition all move together to the
                        // following part, so they stay consistent.
                        date = adapter.items.get(position+1).startTime
                        beam = adapter.items.get(position+1)
                        scrollPosition = position+1
                    }
                }
            }
          // A new formatter is built on each call. It uses the default locale and time zone, so
          // the label shows local time.
          val scrollTimeStr = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
            binding?.tvTime?.text = scrollTimeStr
            Logger4.log("scrollPosition", scrollPosition.toString())
            Logger4.log("scrollDate", date.toString())
            Logger4.log("scrollBeam", beam.toString())
        }
    }
}
