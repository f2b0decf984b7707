/*
 * Lists recorded trips, and each row shows start and end time, date, start and end address,
 * distance in km and duration. The value of mode decides what a tap does. In the default mode a
 * tap passes the entry to itemClick. In any other mode a tap flips the entry's isSelect flag,
 * updates selectedIds and selectedCount, and reports the count through the listener set with
 * setListener. selectAll and setEditMode change the selection of every entry and then redraw all
 * rows. Check icon images come from theme attributes resolved against the context captured in
 * onCreateViewHolder.
 */
package com.jalnenor.fourth.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.TrackItemEntity
import com.jalnenor.fourth.reverseGeocode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DateFormatter
import unnamed.ThemeResUtils

class TrackListAdapter(
    private var trackList: MutableList<TrackItemEntity>,
    val itemClick: (TrackItemEntity) -> Unit = {}
) : RecyclerView.Adapter<TrackListAdapter.ViewHolder>() {
    // Mode value 0 means normal browsing; every other mode value is treated as selection mode.
    private val defaultMode = 0
    // Taken from the parent in onCreateViewHolder; it stays null until the first holder is
    // created.
    private var context: Context? = null
    private var listener: ((Int) -> Unit)? = null
    // Kept alongside selectedIds and passed to the listener after each change.
    private var selectedCount = 0
    private var mode = defaultMode
    // Ids of the selected entries, exposed so that callers can act on the current selection.
    val selectedIds: MutableList<Int> = mutableListOf()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkIcon: ImageView = itemView.findViewById(R.id.iv_track_check)
        private val itemParent: ConstraintLayout = itemView.findViewById(R.id.cl_item_parent)
        private val startTime: TextView = itemView.findViewById(R.id.tv_start_time)
        private val endTime: TextView = itemView.findViewById(R.id.tv_end_time)
        private val trackDate: TextView = itemView.findViewById(R.id.tv_track_date)
        val startAddress: TextView = itemView.findViewById(R.id.tv_start_address)
        val endAddress: TextView = itemView.findViewById(R.id.tv_end_address)
        private val route: TextView = itemView.findViewById(R.id.tv_route)
        private val duration: TextView = itemView.findViewById(R.id.tv_duration)

        fun bind(trackInfo: TrackItemEntity) {
            // Tagging the row with the track id lets the asynchronous address lookup check that
            // the row still shows this track.
            itemView.tag = trackInfo.id
            if (mode == defaultMode) {
                checkIcon.visibility = View.GONE
            } else {
                checkIcon.visibility = View.VISIBLE
            }
            // Reapplied on every bind because a recycled holder still shows the previous entry's
            // check image.
            updateCheckBackground(this, trackInfo.isSelect)
            startTime.text = DateFormatter.formatTime(trackInfo.startTime)
            endTime.text = DateFormatter.formatTime(trackInfo.endTime)
            trackDate.text = DateFormatter.formatDate(trackInfo.startTime)
            startAddress.text = trackInfo.startAdd
            endAddress.text = trackInfo.endAdd
            // A mileage of 12.5, for example, is shown as "12.5 km".
            route.text = "${trackInfo.mileage} km"
            duration.text = DateFormatter.formatDuration(trackInfo.travelDuration, "h", "min")
            itemParent.setOnClickListener {
                if (mode == defaultMode) {
                    itemClick(trackInfo)
                } else {
                    // An empty selectedIds restarts the count from zero before this tap is
                    // counted.
                    if (selectedIds.isEmpty()) {
                        selectedCount = 0
                    }
                    // Toggle example: tapping an unselected row while two rows are selected marks
                    // it, raises the count to 3 and adds its id once.
                    if (trackInfo.isSelect) {
                        updateCheckBackground(this, false)
                        trackInfo.isSelect = false
                        selectedCount--
                        if (selectedIds.contains(trackInfo.id)) {
                            selectedIds.remove(trackInfo.id)
                        }
                    } else {
                        updateCheckBackground(this, true)
                        trackInfo.isSelect = true
                        selectedCount++
                        if (!selectedIds.contains(trackInfo.id)) {
                            selectedIds.add(trackInfo.id)
                        }
                    }
                    listener?.invoke(selectedCount)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.track_list_item_layout, parent, false)
        // Captured here so that binding and theme lookups have a context without one being passed
        // in.
        context = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is skipped until a context has been captured.
        val context = context ?: return
        holder.bind(trackList[position])
    }

    override fun getItemCount(): Int = trackList.size

    // Resolves the selected or default theme attribute to a drawable id for the check icon; does
    // nothing without a context.
    private fun updateCheckBackground(holder: ViewHolder, isSelect: Boolean) {
        val context = context ?: return
        val attr = if (isSelect) {
            R.attr.fourthImgTrackChooseSelected
        } else {
            R.attr.fourthImgTrackChooseDefault
        }
        holder.checkIcon.setBackgroundResource(ThemeResUtils.getAttrResId(context, attr))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(isAllSelected: Boolean) {
        trackList.forEach loop@{
            it.isSelect = isAllSelected
            if (isAllSelected) {
                if (!selectedIds.contains(it.id)) selectedIds.add(it.id)
            } else {
                selectedIds.clear()
            }
        }
        selectedCount = if (isAllSelected) trackList.size else 0
        listener?.invoke(selectedCount)
        notifyDataSetChanged()
    }

    fun setListener(listener: (selectedCount: Int) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(editMode: Int) {
        mode = editMode
        if (mode == defaultMode) {
            trackList.forEach {
                it.isSelect = false
            }
            selectedIds.clear()
            selectedCount = 0
        }
        notifyDataSetChanged()
    }

    // Looks up both addresses on the IO dispatcher, then switches to the main thread to write them
    // into the holder's text views.
    private fun loadStartEndAddress(info: TrackItemEntity, holder: ViewHolder) {
        if (context == null) return
        CoroutineScope(Dispatchers.IO).launch {
            val startAddr = reverseGeocode(context!!, info.startLatitude, info.startLongitude)
            val endAddr = reverseGeocode(context!!, info.endLatitude, info.endLongitude)
            withContext(Dispatchers.Main) {
                val id = info.id
                // The holder may have been rebound to another track meanwhile
                val tag = holder.itemView.tag
                // The tag must be an Int equal to the track id before any text is replaced.
                if (tag is Int && id == tag) {
                    // An empty lookup result leaves the address text from the entry unchanged.
                    if (startAddr.isNotEmpty()) {
                        holder.startAddress.text = startAddr
                    }
                    if (endAddr.isNotEmpty()) {
                        holder.endAddress.text = endAddr
                    }
                }
            }
        }
    }
}
