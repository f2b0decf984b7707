/*
 * Shows recommendation groups in a RecyclerView, one row per entry of the given list: a header
 * with a description and a name, then up to four topic cards in a two-by-two grid.
 * onCreateViewHolder inflates the row and RecommendViewHolder looks up every child view once.
 * onBindViewHolder fills the header, fills cards in order (top-left, top-right, bottom-left,
 * bottom-right) and stops at the first card past the topic count, hiding the unused cards. The
 * optional OnChildClickListener is attached during binding and reports which child was tapped and
 * the row's position.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.bean.RecommendsEntity
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView
import com.jalnenor.storemodule.widgets.CornerImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.DensityUtils

/**
 * The adapter reads dataList but never changes it, so any change to the list must be followed by
 * the matching RecyclerView notify call from outside.
 */
class RecommendAdapter(private val context: Context, private val dataList: List<RecommendsEntity.DataBean>) : RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>() {
    var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read during binding only, so set it before rows are bound; rows bound while it is null get
     * no new click handlers.
     */
    var listener: OnChildClickListener? = null
    fun setClickListener(listener: OnChildClickListener?) {
        this.listener = listener
    }

    /**
     * Gives the header and all four card layouts a handler that passes the tapped layout, its view
     * id and the holder's layoutPosition read at bind time. The caller tells children apart by the
     * id.
     */
    private fun bindClickListeners(holder: RecommendViewHolder) {
        if (listener != null) {
            val pos = holder.layoutPosition
            holder.headLayout.setOnClickListener { v -> listener!!.onChildClick(holder.headLayout, holder.headLayout.id, pos) }
            holder.leftLayout.setOnClickListener { v -> listener!!.onChildClick(holder.leftLayout, holder.leftLayout.id, pos) }
            holder.rightLayout.setOnClickListener { v -> listener!!.onChildClick(holder.rightLayout, holder.rightLayout.id, pos) }
            holder.bottomLeftLayout.setOnClickListener { v -> listener!!.onChildClick(holder.bottomLeftLayout, holder.bottomLeftLayout.id, pos) }
            holder.bottomRightLayout.setOnClickListener { v -> listener!!.onChildClick(holder.bottomRightLayout, holder.bottomRightLayout.id, pos) }
        }
    }

    /**
     * childId is the id of the tapped layout, so a caller can compare it with the row layout's ids
     * to tell header and cards apart.
     */
    interface OnChildClickListener {
        fun onChildClick(view: View?, childId: Int, position: Int)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        // Guards the index below; RecyclerView does not normally bind rows when getItemCount is 0.
        if (dataList.isEmpty()) {
            return
        }
        val dataBean = dataList[position]
        // Missing text becomes an empty string rather than being skipped, so a recycled row does
        // not keep the previous row's text.
        if (dataBean.tagInfo.describe != null) {
            holder.topTitle.text = dataBean.tagInfo.describe
        } else {
            holder.topTitle.text = ""
        }
        if (dataBean.tagInfo.name != null) {
            holder.title.text = dataBean.tagInfo.name
            // Only the first row gets the red title. Other rows restore the colour saved in
            // titleColors, since a recycled holder may still carry the red from position 0.
            if (position == 0) {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.red_f3))
            } else {
                holder.title.setTextColor(holder.titleColors)
            }
        } else {
            holder.title.text = ""
        }
        // A null or empty topicList takes the else branch at the end, which leaves only the header
        // visible.
        if (dataBean.topicList != null && dataBean.topicList.size > 0) {
            val topicListBeans = dataBean.topicList
            if (topicListBeans[0].coverUrl != null) {
                // noTransformation loads the image without Glide's default scaling transformation;
                // the rounded corners come from CornerImageView.
                Glide.with(context).load(topicListBeans[0].coverUrl).apply(RequestOptions.noTransformation()).into(holder.imageLeft)
            } else {
                // Clearing cancels any pending load and drops the image a recycled view may still
                // show.
                Glide.with(context).clear(holder.imageLeft)
            }
            if (topicListBeans[0].content != null) {
                holder.contentLeft.text = topicListBeans[0].content
            } else {
                holder.contentLeft.text = ""
            }
            // browseCount is shown as its plain number, e.g. 1520 becomes "1520".
            holder.countLeft.text = topicListBeans[0].browseCount.toString()
            // For kind 2 the icon is swapped for the number of images, e.g. an imgUrlArr of three
            // URLs shows "3"; an empty array shows "". Any other kind shows the icon and hides the
            // count.
            if (topicListBeans[0].kind == 2) {
                holder.leftKindIcon.visibility = View.GONE
                holder.leftCountText.visibility = View.VISIBLE
                val imgUrlArr = topicListBeans[0].imgUrlArr
                if (imgUrlArr.size > 0) {
                    holder.leftCountText.text = topicListBeans[0].imgUrlArr.size.toString()
                } else {
                    holder.leftCountText.text = ""
                }
            } else {
                holder.leftKindIcon.visibility = View.VISIBLE
                holder.leftCountText.visibility = View.GONE
            }
            if (topicListBeans.size == 0) {
                holder.leftLayout.visibility = View.GONE
                holder.rightLayout.visibility = View.GONE
                holder.bottomLeftLayout.visibility = View.GONE
                holder.bottomRightLayout.visibility = View.GONE
                return
            }
            // One topic: the right card is INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            if (topicListBeans.size == 1) {
                holder.leftLayout.visibility = View.VISIBLE
                holder.rightLayout.visibility = View.INVISIBLE
                holder.bottomLeftLayout.visibility = View.GONE
                holder.bottomRightLayout.visibility = View.GONE
                bindClickListeners(holder)
                return
            }
            // The top-right card repeats the top-left steps with the second topic.
            if (topicListBeans[1].coverUrl != null) {
                Glide.with(context).load(topicListBeans[1].coverUrl).apply(RequestOptions.noTransformation()).into(holder.imageRight)
            } else {
                Glide.with(context).clear(holder.imageRight)
            }
            if (topicListBeans[1].content != null) {
                holder.contentRight.text = topicListBeans[1].content
            } else {
                holder.contentRight.text = ""
            }
            holder.countRight.text = topicListBeans[1].browseCount.toString()
            if (topicListBeans[1].kind == 2) {
                holder.rightKindIcon.visibility = View.GONE
                holder.rightCountText.visibility = View.VISIBLE
                val imgUrlArr = topicListBeans[1].imgUrlArr
                if (imgUrlArr.size > 0) {
                    holder.rightCountText.text = topicListBeans[1].imgUrlArr.size.toString()
                } else {
                    holder.rightCountText.text = ""
                }
            } else {
                holder.rightKindIcon.visibility = View.VISIBLE
                holder.rightCountText.visibility = View.GONE
            }
            // Two topics fill the top row and remove the bottom row from the layout.
            if (topicListBeans.size == 2) {
                holder.leftLayout.visibility = View.VISIBLE
                holder.rightLayout.visibility = View.VISIBLE
                holder.bottomLeftLayout.visibility = View.GONE
                holder.bottomRightLayout.visibility = View.GONE
                bindClickListeners(holder)
                return
            }
            // The bottom-left card repeats the same steps with the third topic.
            if (topicListBeans[2].coverUrl != null) {
                Glide.with(context).load(topicListBeans[2].coverUrl).apply(RequestOptions.noTransformation()).into(holder.imageLeftBottom)
            } else {
                Glide.with(context).clear(holder.imageLeftBottom)
            }
            if (topicListBeans[2].content != null) {
                holder.contentLeftBottom.text = topicListBeans[2].content
            } else {
                holder.contentLeftBottom.text = ""
            }
            holder.countLeftBottom.text = topicListBeans[2].browseCount.toString()
            if (topicListBeans[2].kind == 2) {
                holder.bottomLeftKindIcon.visibility = View.GONE
                holder.bottomLeftCountText.visibility = View.VISIBLE
                val imgUrlArr = topicListBeans[2].imgUrlArr
                if (imgUrlArr.size > 0) {
                    holder.bottomLeftCountText.text = topicListBeans[2].imgUrlArr.size.toString()
                } else {
                    holder.bottomLeftCountText.text = ""
                }
            } else {
                holder.bottomLeftKindIcon.visibility = View.VISIBLE
                holder.bottomLeftCountText.visibility = View.GONE
            }
            // Three topics: the bottom-right card is INVISIBLE so it keeps its space in the
            // layout.
            if (topicListBeans.size == 3) {
                holder.leftLayout.visibility = View.VISIBLE
                holder.rightLayout.visibility = View.VISIBLE
                holder.bottomLeftLayout.visibility = View.VISIBLE
                holder.bottomRightLayout.visibility = View.INVISIBLE
                bindClickListeners(holder)
                return
            }
            // The bottom-right card repeats the same steps with the fourth topic.
            if (topicListBeans[3].coverUrl != null) {
                Glide.with(context).load(topicListBeans[3].coverUrl).apply(RequestOptions.noTransformation()).into(holder.imageRightBottom)
            } else {
                Glide.with(context).clear(holder.imageRightBottom)
            }
            if (topicListBeans[3].content != null) {
                holder.contentRightBottom.text = topicListBeans[3].content
            } else {
                holder.contentRightBottom.text = ""
            }
            holder.countRightBottom.text = topicListBeans[3].browseCount.toString()
            if (topicListBeans[3].kind == 2) {
                holder.bottomRightKindIcon.visibility = View.GONE
                holder.bottomRightCountText.visibility = View.VISIBLE
                val imgUrlArr = topicListBeans[3].imgUrlArr
                if (imgUrlArr.size > 0) {
                    holder.bottomRightCountText.text = topicListBeans[3].imgUrlArr.size.toString()
                } else {
                    holder.bottomRightCountText.text = ""
                }
            } else {
                holder.bottomRightKindIcon.visibility = View.VISIBLE
                holder.bottomRightCountText.visibility = View.GONE
            }
            if (topicListBeans.size == 4) {
                holder.leftLayout.visibility = View.VISIBLE
                holder.rightLayout.visibility = View.VISIBLE
                holder.bottomLeftLayout.visibility = View.VISIBLE
                holder.bottomRightLayout.visibility = View.VISIBLE
                bindClickListeners(holder)
                return
            }
            // Reached only with more than four topics; only the first four are shown.
            bindClickListeners(holder)
        } else {
            Log.d("test", "空")
            // With no topics, all four cards are GONE and only the header stays tappable.
            holder.leftLayout.visibility = View.GONE
            holder.rightLayout.visibility = View.GONE
            holder.bottomLeftLayout.visibility = View.GONE
            holder.bottomRightLayout.visibility = View.GONE
            bindClickListeners(holder)
        }
    }

    /**
     * Looks up every child view once per holder so binding only assigns values. The view ids must
     * exist in recycle_view_recommend or findViewById fails at construction.
     */
    class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var topTitle: TextView = itemView.findViewById(R.id.tv_top_title_recommend)
        var title: TextView = itemView.findViewById(R.id.tv_title_recommend)
        /**
         * The title's colours straight from the inflated layout, taken before any binding
         * recolours it; onBindViewHolder uses them to undo the red of row 0.
         */
        val titleColors = title.textColors
        var contentLeft: TextView = itemView.findViewById(R.id.tv_content_l)
        var contentRight: TextView = itemView.findViewById(R.id.tv_content_r)
        var contentLeftBottom: TextView = itemView.findViewById(R.id.tv_content_l_bottom)
        var contentRightBottom: TextView = itemView.findViewById(R.id.tv_content_r_bottom)
        var countLeft: TextImageView = itemView.findViewById(R.id.tv_count_l)
        var countRight: TextImageView = itemView.findViewById(R.id.tv_count_r)
        var countLeftBottom: TextImageView = itemView.findViewById(R.id.tv_count_l_bottom)
        var countRightBottom: TextImageView = itemView.findViewById(R.id.tv_count_r_bottom)
        var imageLeft: CornerImageView = itemView.findViewById(R.id.iv_content_l)
        var imageRight: CornerImageView = itemView.findViewById(R.id.iv_content_r)
        var imageLeftBottom: CornerImageView = itemView.findViewById(R.id.iv_content_l_bottom)
        var imageRightBottom: CornerImageView = itemView.findViewById(R.id.iv_content_r_bottom)
        var headLayout: ConstraintLayout = itemView.findViewById(R.id.cl_head_recommend_adapter)
        var leftLayout: ConstraintLayout = itemView.findViewById(R.id.cl_left_recommend)
        var rightLayout: ConstraintLayout = itemView.findViewById(R.id.cl_right_recommend)
        var bottomLeftLayout: ConstraintLayout = itemView.findViewById(R.id.cl_bottom_left_recommend)
        var bottomRightLayout: ConstraintLayout = itemView.findViewById(R.id.cl_bottom_right_recommend)
        var leftKindIcon: TextImageView = itemView.findViewById(R.id.tv_count_l_l)
        var leftCountText: TextImageView = itemView.findViewById(R.id.tv_count_l_l_p)
        var rightKindIcon: TextImageView = itemView.findViewById(R.id.tv_count_r_l)
        var rightCountText: TextImageView = itemView.findViewById(R.id.tv_count_r_l_p)
        var bottomLeftKindIcon: TextImageView = itemView.findViewById(R.id.tv_count_l_bottom_l)
        var bottomLeftCountText: TextImageView = itemView.findViewById(R.id.tv_count_l_bottom_l_p)
        var bottomRightKindIcon: TextImageView = itemView.findViewById(R.id.tv_count_r_bottom_l)
        var bottomRightCountText: TextImageView = itemView.findViewById(R.id.tv_count_r_bottom_l_p)

        /**
         * Each image gets a 3 dp corner radius, converted to pixels for the current screen density
         * once when the holder is created.
         */
        init {
            imageLeft.setRoundCorner(DensityUtils.dp2px(3.0f))
            imageRight.setRoundCorner(DensityUtils.dp2px(3.0f))
            imageLeftBottom.setRoundCorner(DensityUtils.dp2px(3.0f))
            imageRightBottom.setRoundCorner(DensityUtils.dp2px(3.0f))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // parent is still passed so the layout's own layout params are used.
        val view = inflater.inflate(R.layout.recycle_view_recommend, parent, false)
        return RecommendViewHolder(view)
    }
}
