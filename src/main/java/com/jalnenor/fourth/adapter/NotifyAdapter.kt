/*
 * Binds notification events into a grouped RecyclerView. Each group has a header with a text
 * string and no footer, and each child picks one of two layouts by its media type. Every child
 * bind sets texts, colors and icons, starts a background reverse-geocode, and wires the row and
 * download clicks. The geocode result is written only while the view's tag still points at the
 * same event. In edit mode, rows slide right, check icons appear, and row clicks toggle selection,
 * keeping each event's isSelect, selectedIds and selectedCount in step and reporting the count to
 * the listener; selectAll and setEditMode change that state in bulk and then rebind the whole
 * list.
 */
package com.jalnenor.fourth.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_round.RoundConstraintLayout
import com.jalnenor.fourth.R
import com.jalnenor.fourth.activity.NotificationCenterActivity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.NotifyGroupEntity
import com.jalnenor.fourth.formatSpeed
import com.jalnenor.fourth.reverseGeocodeWithCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DarkModeUtils
import unnamed.DateFormatter
import unnamed.ThemeResUtils
import unnamed.ToastUtil

/**
 * groupList is read by index on every count and bind call, so it must not change size without a
 * notify; itemClick receives the positions and event of a row tapped in normal mode.
 */
class NotifyAdapter(
    context: Context, val groupList: List<NotifyGroupEntity>,
    val itemClick: (groupPosition: Int, childPosition: Int, eventEntity: EventEntity) -> Unit
) : GroupedRecyclerViewAdapter(context) {
    /**
     * handleItemClick casts this context to NotificationCenterActivity when a shared event is
     * tapped in edit mode, so the adapter must be built with that activity for that path to work.
     */
    private val context: Context=context
    /**
     * View type values returned by getChildViewType and matched in getChildLayout; any value other
     * than mediaViewType gets the text layout.
     */
    private val mediaViewType=1
    private val textViewType=0
    /**
     * Selection count reported to selectCountListener; it is kept beside selectedIds, reset to 0
     * in handleItemClick whenever selectedIds is empty, and set to selectedIds.size by selectAll.
     */
    private var selectedCount=0
    private val normalMode=0
    /**
     * Any value other than normalMode (0) counts as edit mode in every check below; setEditMode is
     * the only place it changes.
     */
    private var editMode=normalMode
    /**
     * Ids of selected events, kept free of duplicates by the contains checks before each add.
     */
    val selectedIds= mutableListOf<Int>()
    private var selectCountListener: ((Int)->Unit)?=null
    private var downloadListener: ((EventEntity)->Unit)?=null
    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Each group contributes one child per entry in its eventList.
        return groupList[groupPosition].eventList.size
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        // Every group gets a header and none gets a footer, so getFooterLayout's 0 is never
        // inflated.
        return true
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun getChildViewType(groupPosition: Int, childPosition: Int): Int {
        // Entries are cast to EventEntity here and on every bind; mediaType 3 selects the text
        // layout, and every other value, including 1 and 2, selects the media layout.
        val eventEntity=groupList[groupPosition].eventList[childPosition] as EventEntity
        // media type 3 has no attached media and uses the text layout
        if (eventEntity .mediaType==3)
            return textViewType
        return mediaViewType
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.notify_list_header_layout
    }

    override fun getChildLayout(viewType: Int): Int {
        if (viewType==mediaViewType)
            return R.layout.notify_list_item_media_layout
        return R.layout.notify_list_item_text_layout
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        // Only the first header shows the empty spacer view; the others hide it with GONE.
        if (groupPosition==0){
            holder?.setVisible(R.id.view_head_empty,View.VISIBLE)
        }else{
            holder?.setVisible(R.id.view_head_empty,View.GONE)
        }
        holder?.setText(R.id.tv_head_event_time,groupList[groupPosition].header)
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
    }

    override fun onBindChildViewHolder(holder:
                    BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val eventEntity=groupList[groupPosition].eventList[childPosition] as EventEntity
        // Rows sit at 0 in normal mode and 100 pixels to the right in edit mode; the 50 ms
        // animation runs on each rebind, so the notify in setEditMode makes every visible row
        // slide.
        val targetX=if (editMode==normalMode) 0 else 100
        holder.get<RoundConstraintLayout>(R.id.rcl_item_media).animate().translationX(targetX.toFloat())
            .setDuration(50).setInterpolator(DecelerateInterpolator()).start()
        // The check icon fades to alpha 0 in normal mode and to 1 in edit mode over the same 50
        // ms.
        holder.get<ImageView>(R.id.iv_notify_check).animate()
            .alpha(if (editMode==normalMode) 0f else 1f)
            .setDuration(50)
            .start()
        // Holders are recycled, so the check icon is reset from the event's isSelect on every
        // bind.
        updateCheckIcon(holder, eventEntity.isSelect)
        // Event types 0, 1, 8 and 9 have string resources; any other type shows its raw number,
        // for example 5 shows "5".
        when (eventEntity.eventType){
            0 -> holder.setText(R.id.tv_event_type,context.getString(R.string.notify_event_type_0))
            1 -> holder.setText(R.id.tv_event_type,context.getString(R.string.notify_event_type_1))
            8 -> holder.setText(R.id.tv_event_type,context.getString(R.string.notify_event_type_8))
            9 -> holder.setText(R.id.tv_event_type,context.getString(R.string.notify_event_type_9))
            else -> holder.setText(R.id.tv_event_type,eventEntity.eventType.toString())
        }
        holder.setText(R.id.tv_car_name,eventEntity.carName)
        // A readState of 0 shows the unread marker; any other value hides it.
        if (eventEntity.readState==0)
            holder.setVisible(R.id.iv_read_state,View.VISIBLE)
        else
            holder.setVisible(R.id.iv_read_state,View.GONE)
        if (eventEntity.shareStatus==0){
            // INVISIBLE keeps the shared background's space in the layout, unlike the GONE used
            // elsewhere.
            holder.setVisible(R.id.iv_shared_bg, View.INVISIBLE)
        }else{
            holder.setVisible(R.id.iv_shared_bg, View.VISIBLE)
        }
        holder.setText(R.id.tv_notify_time, DateFormatter.formatTime(eventEntity.eventTime))
        // the address may come back directly or later through the callback
        val tvAddress=holder.get<View>(R.id.tv_address)
        // The tag marks which event this view is bound to now; a recycled holder rebound to
        // another event overwrites it, so the identity checks below drop late results for the old
        // event.
        tvAddress.tag=eventEntity
        // A new scope is created per bind and is not cancelled on recycle, so only the tag check
        // keeps stale addresses off the row.
        CoroutineScope(Dispatchers.IO).launch {
            // The address may come back as the return value, through the callback, or both; the
            // callback's value is written without an empty check, while the returned value is
            // written only if it is non-empty.
            val address = reverseGeocodeWithCallback(
                AppHolder.application,
                eventEntity.latitude,
                eventEntity.longitude
            ) { _, address ->
                CoroutineScope(Dispatchers.Main).launch {
                    if (tvAddress.tag===eventEntity){
                        holder.setText(R.id.tv_address,address)
                    }
                }
            }
            // Views may only be touched on the main thread, hence the switch before writing the
            // returned address.
            withContext(Dispatchers.Main) {
                if(!address.isNullOrEmpty()&&tvAddress.tag===eventEntity){
                    holder.setText(R.id.tv_address,address)
                }
            }
        }
        // Shared events (shareStatus 1) are greyed out only in edit mode, matching
        // handleItemClick, which refuses to select shared events.
        if (editMode!=normalMode&&eventEntity.shareStatus==1){
            holder.setTextColor(R.id.tv_event_type, DarkModeUtils.resolveColor(
                context, R.attr.fourthColorTextDisabled))
            holder.setTextColor(R.id.tv_address, DarkModeUtils.resolveColor(
                context, R.attr.fourthColorTextDisabled))
            holder.setTextColor(R.id.tv_notify_time, DarkModeUtils.resolveColor(
                context, R.attr.fourthColorTextDisabled))
            holder.setTextColor(R.id.tv_car_name, DarkModeUtils.resolveColor(
                context, R.attr.fourthColorTextDisabled))

            holder.setImageResource(R.id.iv_icon_car, ThemeResUtils.getAttrResId(
                context, R.attr.fourthImgNotifyCarDisabled))
            holder.setImageResource(R.id.iv_icon_address, ThemeResUtils.getAttrResId(
                context, R.attr.fourthImgNotifyAddressDisabled))
            holder.setImageResource(R.id.iv_icon_time, ThemeResUtils.getAttrResId(
                context, R.attr.fourthImgNotifyTimeDisabled))
        }else {
            // Both branches set every color and icon, so a recycled holder never keeps the other
            // state's look.
            holder.setTextColor(R.id.tv_event_type, DarkModeUtils.resolveColor(
                context, R.attr.fourthColorTextPrimary))
            holder.setTextColor(R.id.tv_address, DarkModeUtils.resolveColor(
                context, R.attr.fourthColorTextPrimary))
            holder.setTextColor(R.id.tv_notify_time, DarkModeUtils.resolveColor(
                context, R.attr.fourthColorTextPrimary))
            holder.setTextColor(R.id.tv_car_name, DarkModeUtils.resolveColor(
                context, R.attr.fourthColorTextPrimary))

            holder.setImageResource(R.id.iv_icon_car, ThemeResUtils.getAttrResId(
                context, R.attr.fourthImgNotifyCar))
            holder.setImageResource(R.id.iv_icon_address, ThemeResUtils.getAttrResId(
                context, R.attr.fourthImgNotifyAddress))
            holder.setImageResource(R.id.iv_icon_time, ThemeResUtils.getAttrResId(
                context, R.attr.fourthImgNotifyTime))
        }
        if (getChildViewType(groupPosition,childPosition)==mediaViewType){
            // Both a null and an empty mediaInfo fall through to the placeholder branch below.
            if (eventEntity.mediaInfo!=null&&eventEntity.mediaInfo.isNotEmpty()){
                holder.get<ImageView>(R.id.iv_media_preview)?.let {
                    // A first file with fileState 0 loads the placeholder; otherwise mediaType 1
                    // loads mediaUrl itself and any other type loads the thumbnail, all
                    // center-cropped with 14-pixel rounded corners.
                    Glide.with(context).load(when(eventEntity.mediaInfo[0].fileState){
                        0 -> ThemeResUtils.getAttrResId(context, R.attr.fourthImgNotifyMediaPlaceholder)
                        else -> if (eventEntity.mediaType==1) eventEntity.mediaInfo[0].mediaUrl else eventEntity.mediaInfo[0].thumbnail}
                    ).transform(CenterCrop(), RoundedCorners(14))
                        .placeholder(ThemeResUtils.getAttrResId(context, R.attr.fourthImgNotifyMediaPlaceholder))
                        .error(ThemeResUtils.getAttrResId(context, R.attr.fourthImgNotifyMediaPlaceholder)).into(it)
                }
                // Sizes are summed over all files; for example 600000 and 900000 bytes give
                // 1500000.
                var fileSizeTotal=0

                if (eventEntity.mediaInfo.size==1){
                    fileSizeTotal=eventEntity.mediaInfo[0].fileSize
                    Log.d("bieji", "fileSizeTotal:$fileSizeTotal")
                }else{
                    eventEntity.mediaInfo.forEach {
                        fileSizeTotal+=it.fileSize
                    }
                    Log.d("bieji", "fileSizeTotal:$fileSizeTotal")
                }
                // video sizes are shown in MB, image sizes in KB
                if (eventEntity.mediaType==2) {
                    // Videos (mediaType 2) divide bytes by 1048576 and keep one decimal, so
                    // 1500000 shows "1.4M"; String.format uses the default locale, so the decimal
                    // mark may be a comma.
                    holder.setText(R.id.tv_file_size, "${String.format("%.1f",  fileSizeTotal / (1024.0 * 1024.0))}M")
                }else if(eventEntity.mediaType==1){
                    // Images (mediaType 1) use integer division by 1024, so 1500000 shows
                    // "1464KB".
                    holder.setText(R.id.tv_file_size,"${fileSizeTotal / 1024}KB")
                }
                // The duration comes from the first file only.
                holder.setText(R.id.tv_duration, DateFormatter.formatDuration(eventEntity.mediaInfo[0].videoDuration))
            }else{
                holder.get<ImageView>(R.id.iv_media_preview)?.let {
                    Glide.with(context).load(ThemeResUtils.getAttrResId(context, R.attr.fourthImgNotifyMediaPlaceholder))
                        .transform(CenterCrop(), RoundedCorners(14)).into(it)
                }
                // Both texts are cleared so a recycled holder does not show a previous event's
                // size or duration.
                holder.setText(R.id.tv_file_size,"")
                holder.setText(R.id.tv_duration,"")
            }
            val ivDownload=holder.get<ImageView>(R.id.iv_event_download)
            // The listener is replaced on every bind so it captures the current event; the click
            // is forwarded to downloadListener.
            ivDownload.setOnClickListener {
                handleDownloadClick(eventEntity,it)
            }
            // The play icon and duration are shown only for videos (mediaType 2).
            if (eventEntity.mediaType==2){
                holder.setVisible(R.id.iv_icon_play,View.VISIBLE)
                holder.setVisible(R.id.tv_duration,View.VISIBLE)
            }else{
                holder.setVisible(R.id.iv_icon_play,View.GONE)
                holder.setVisible(R.id.tv_duration,View.GONE)
            }
            if (editMode!=normalMode&&eventEntity.shareStatus==1){
                holder.setTextColor(R.id.tv_file_size, DarkModeUtils.resolveColor(
                    context, R.attr.fourthColorTextDisabled))
                holder.setTextColor(R.id.tv_notify_title_size, DarkModeUtils.resolveColor(
                    context, R.attr.fourthColorTextDisabled))

                holder.setImageResource(R.id.iv_event_download, ThemeResUtils.getAttrResId(
                    context, R.attr.fourthImgNotifyDownloadDisabled))
            }else {
                holder.setTextColor(R.id.tv_file_size, DarkModeUtils.resolveColor(
                    context, R.attr.fourthColorTextPrimary))
                holder.setTextColor(R.id.tv_notify_title_size, DarkModeUtils.resolveColor(
                    context, R.attr.fourthColorTextPrimary))

                holder.setImageResource(R.id.iv_event_download, ThemeResUtils.getAttrResId(
                    context, R.attr.fourthImgNotifyDownload))
            }
        }else{
            // Text rows show speed through formatSpeed with the event's unit; toInt truncates
            // toward zero, so 42.9 becomes 42.
            holder.setText(R.id.tv_notify_speed,"Speed ${formatSpeed(eventEntity.osUnit, eventEntity.speed.toInt())}")
            if (editMode!=normalMode&&eventEntity.shareStatus==1){
                holder.setTextColor(R.id.tv_notify_speed, DarkModeUtils.resolveColor(
                    context, R.attr.fourthColorTextDisabled))

                holder.setImageResource(R.id.iv_icon_speed, ThemeResUtils.getAttrResId(
                    context, R.attr.fourthImgNotifySpeedDisabled))
            }else {
                holder.setTextColor(R.id.tv_notify_speed, DarkModeUtils.resolveColor(
                    context, R.attr.fourthColorTextPrimary))

                holder.setImageResource(R.id.iv_icon_speed, ThemeResUtils.getAttrResId(
                    context, R.attr.fourthImgNotifySpeed))
            }
        }
        // The positions captured here are those at bind time and are passed unchanged to
        // handleItemClick.
        holder.itemView.setOnClickListener {
            handleItemClick( groupPosition, childPosition,eventEntity,holder,it)
        }
    }

    private fun handleDownloadClick(eventEntity: EventEntity, view: View) {
        // The view is not used, and nothing happens when no download listener has been set.
        downloadListener?.invoke(eventEntity)
    }

    private fun handleItemClick(
        groupPosition: Int,
        childPosition: Int,
        eventEntity: EventEntity,
        holder: BaseViewHolder,
        it: View
    ) {
        // In normal mode a tap only calls itemClick; selection state is untouched.
        if (editMode==normalMode) {
            itemClick.invoke(groupPosition, childPosition,eventEntity)
        } else {
            // Resyncs the count when no ids are held, for example after selectAll(false) has
            // cleared the list.
            if (selectedIds.isEmpty())
                selectedCount=0
            // shared events cannot be selected for deletion
            if (eventEntity.shareStatus!=0) {
                ToastUtil.show(context as NotificationCenterActivity,context.getString(R.string.notify_del_tips_two))
                return
            }
            // The check background is changed on this holder directly without a notify, and
            // isSelect, selectedCount and selectedIds are updated together.
            if (eventEntity.isSelect) {
                holder.setBackgroundRes(R.id.iv_notify_check,ThemeResUtils.getAttrResId(context, R.attr.fourthImgNotifyCheckDefault))
                    eventEntity.isSelect = false
                selectedCount--
                if (selectedIds.contains(eventEntity.id)) {
                    selectedIds.remove(eventEntity.id)
                }
            } else {
                holder.setBackgroundRes(R.id.iv_notify_check,ThemeResUtils.getAttrResId(context, R.attr.fourthImgNotifyCheckSelected))
                    eventEntity.isSelect = true
                selectedCount++
                if (!selectedIds.contains(eventEntity.id)) {
                    selectedIds.add(eventEntity.id)
                }
            }
            // The listener gets the new count after each successful toggle.
            selectCountListener?.invoke(selectedCount)
        }
    }
    /**
     * Only unshared events (shareStatus 0) are selected or deselected; shared events keep their
     * isSelect as it was.
     */
    fun selectAll(isSelect:Boolean){
        val eventList=mutableListOf<EventEntity>()
        groupList.forEach {
            it.eventList.filter {event->(event as EventEntity).shareStatus==0 }.toList().let { eventEntities -> eventList.addAll(eventEntities as List<EventEntity>) }
        }
        eventList.forEach {
            it.isSelect=isSelect
            if (isSelect){
                if (!selectedIds.contains(it.id)) {
                    selectedIds.add(it.id)
                }
            }else{
                // Deselecting clears every id, including any of shared events, and runs once per
                // eligible event.
                selectedIds.clear()
            }
        }
        // For example, five events of which two are shared yield three ids and a count of 3.
        selectedCount=if (isSelect) selectedIds.size else 0
        selectCountListener?.invoke(selectedCount)
        // Rebinds every row so check icons follow the new isSelect values.
        notifyDataChanged()
    }
    fun setEditMode(mode: Int){
        // Entering edit mode keeps any earlier selection; only leaving it resets state.
        this@NotifyAdapter.editMode=mode
        if (mode==normalMode){
            // Leaving edit mode clears isSelect on every event, shared or not, and empties
            // selectedIds and the count without calling selectCountListener.
            val eventList=mutableListOf<EventEntity>()
            groupList.forEach {
                eventList.addAll(it.eventList as MutableList<EventEntity>)
            }
            eventList.forEach {
                it.isSelect=false
            }
            selectedIds.clear()
            selectedCount=0
        }
        // The full rebind is what runs the slide and fade animations in onBindChildViewHolder.
        notifyDataSetChanged()
    }

    // placeholder drawable request submitted once when the adapter is created
    val thumbRequest=Glide.with(context).load(ThemeResUtils.getAttrResId(
        context, R.attr.fourthImgNotifyMediaPlaceholder)).apply(RequestOptions

        .overrideOf(94, 94).centerCrop()).submit()

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    fun setSelectCountListener(listener: (Int)->Unit){
        selectCountListener=listener
    }
    fun setDownloadListener(listener: (EventEntity)->Unit){
        downloadListener=listener
    }
    private fun updateCheckIcon(holder: BaseViewHolder, isSelected: Boolean) {
        val checkIconRes = if (isSelected) {
            ThemeResUtils.getAttrResId(context, R.attr.fourthImgNotifyCheckSelected)
        } else {
            ThemeResUtils.getAttrResId(context, R.attr.fourthImgNotifyCheckDefault)
        }
        // Sets the check icon's background from the theme attribute; handleItemClick changes the
        // same view through setBackgroundRes.
        holder.get<ImageView>(R.id.iv_notify_check).background = context.resources.getDrawable(checkIconRes,null)
    }
}
