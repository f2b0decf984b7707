/*
 * Feeds a banner carousel with a mixed list, giving each entry either a plain-image layout or an
 * ad layout. getItemViewType marks every DomesticAdBannerData entry as an ad. onCreateHolder
 * inflates the matching layout and holder for that type, and onBindView hands the data straight to
 * that holder's bind. Normal holders load imageUrl through Glide. Ad holders clear their
 * container, let the optional AdRenderer draw into it, and send close-button taps to the listener
 * stored by setOnBannerClickListener. That listener is read when the tap happens, so it can be
 * registered before or after binding.
 */
package com.jalnenor.fourth.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.youth.banner.adapter.BannerAdapter
import unnamed.AdRenderer
import unnamed.GlideOptions

/**
 * 通用轮播适配器
 * 支持：普通图片 + Glide加载
 *      广告图片 + 自定义广告布局渲染
 *      广告关闭按钮点击事件
 */
class UniversalBannerAdapter(
    bannerData: List<BaseBannerData>,
    private val adRenderer: AdRenderer? = null // 广告渲染器
) : BannerAdapter<BaseBannerData, UniversalBannerAdapter.BaseImageHolder>(bannerData) {

    // 列表数据（用于判断类型）
    private val items = bannerData

    // 广告类型定义
    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_AD = 1
    }

    // 外部传入的点击监听
    private var listener: OnBannerClickListener? = null

    /**
     * Replaces any earlier listener; only ad close buttons report through it.
     */
    fun setOnBannerClickListener(listener: OnBannerClickListener) {
        this.listener = listener
    }

    private fun handleItemSelected(data: BaseBannerData) {
    }

    // ==================== 核心：返回 View 类型 ====================
    override fun getItemViewType(position: Int): Int {
        // An out-of-range position falls back to the plain layout instead of throwing on the list
        // lookup.
        if (position < 0 || position >= items.size) {
            return TYPE_NORMAL
        }
        // Only DomesticAdBannerData gets the ad layout; every other BaseBannerData type is shown as a
        // plain image.
        return if (items[position] is DomesticAdBannerData) TYPE_AD else TYPE_NORMAL
    }

    // ==================== 公共方法：绑定数据 ====================
    override fun onBindView(
        holder: BaseImageHolder?,
        data: BaseBannerData?,
        position: Int,
        size: Int
    ) {
        // A null holder binds nothing.
        holder?.bind(data, position)
    }

    // ==================== 公共方法：创建 ViewHolder ====================
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseImageHolder {
        // viewType is the value returned by getItemViewType, so only DomesticAdBannerData entries
        // reach the ad layout; parent!! throws if the banner passes no parent.
        return if (viewType == TYPE_AD) {
            // 广告：自定义布局
            val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_banner_ad, parent, false)
            AdImageHolder(view)
        } else {
            // 普通：默认布局
            val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_banner_normal, parent, false)
            NormalImageHolder(view)
        }
    }

    // ==================== 抽象基类：统一接口 ====================
    abstract class BaseImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each holder fills its own views, so onBindView needs no type checks.
         */
        abstract fun bind(data: BaseBannerData?, position: Int)
    }

    // ==================== 普通图片 Holder（Glide） ====================
    inner class NormalImageHolder(view: View) : BaseImageHolder(view) {
        private val imageView: ImageView = view.findViewById(R.id.iv_banner_image)
        private val rootView: View = view.findViewById(R.id.root_view)


        override fun bind(data: BaseBannerData?, position: Int) {
            // With null data nothing is set, so a recycled holder keeps its previous image and
            // click handler.
            data?.let { item ->
                // Glide加载普通图片
                Glide.with(itemView)
                    .load(item.imageUrl)
                    .apply(
                        GlideOptions()
                            .placeholder(com.jalnenor.logmanager.R.color.white)
                            .error(com.jalnenor.logmanager.R.color.white)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(imageView)

                // 点击事件
                rootView.setOnClickListener {
                    // The whole bound item is passed, not its position.
                    handleItemSelected(item)
                }
            }
        }
    }

    // ==================== 广告 Holder（自定义布局 + 渲染器） ====================
    inner class AdImageHolder(view: View) : BaseImageHolder(view) {

        private val container: FrameLayout = view.findViewById(R.id.container_ad_exp_1)
        private val adLayout: LinearLayout = view.findViewById(R.id.layout_ad)
        private val logoView: ImageView = view.findViewById(R.id.iv_ad_logo)
        private val closeView: ImageView = view.findViewById(R.id.iv_ad_close)

        /**
         * Shows the ad frame and close button only for DomesticAdBannerData and hides both for any
         * other data.
         */
        private fun updateAdVisibility(data: BaseBannerData?, position: Int) {
            when (data) {
                is DomesticAdBannerData -> {
                    adLayout.visibility = View.VISIBLE
                    closeView.visibility = View.VISIBLE
                }
                else -> {
                    adLayout.visibility = View.GONE
                    closeView.visibility = View.GONE
                }
            }
        }

        // 渲染广告并绑定关闭按钮点击
        override fun bind(data: BaseBannerData?, position: Int) {
            // Null data skips rendering, leaving whatever the recycled holder showed before.
            data?.let { item ->
                container.removeAllViews()
                // 渲染广告
                adRenderer?.render(container, item, itemView.context)
                updateAdVisibility(item, position)

                // 广告关闭按钮（通知外部关闭广告）
                closeView.setOnClickListener {
                    // The position is captured at bind time; a tap with no listener set does
                    // nothing.
                    listener?.onItemClick(position)
                }
            }
        }
    }

    // ==================== 外部回调：关闭广告 ====================
    interface OnBannerClickListener {
        /**
         * Receives the position that was passed to onBindView for the closed ad.
         */
        fun onItemClick(position: Int)
    }
}
