/*
 * Binds each BannerData as a native ad page in a banner. On every bind, the holder's container is
 * rebuilt with a NativeAdView wrapping a full-size ImageView, and the item's nativeAd renders into
 * and prepares that view with a logging event listener. The ad logo and close button are shown
 * only when a logo bitmap exists. Glide then loads imageUrl into the same ImageView. A tap on the
 * close button goes to the single ClickListener without a position.
 */
package cn.com.jalnenor.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.bean.BannerData
import android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.yd.saas.api.mixNative.NativeAdView
import com.yd.saas.api.mixNative.NativeEventListener
import com.yd.saas.api.mixNative.NativePrepareInfo
import com.yd.saas.config.exception.YdError
import com.youth.banner.adapter.BannerAdapter
import unnamed.DebugLog3

class BannerImageAdapter(var imageUrls: List<BannerData>) :
    BannerAdapter<BannerData, BannerImageAdapter.ImageHolder>(imageUrls) {
    /**
     * Null until setClickListener is called, so close taps do nothing before then.
     */
    private var clickListener: ClickListener? = null

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageAdapter.ImageHolder {
        // parent!! throws NullPointerException if the banner passes a null parent.
        val view: View =
            LayoutInflater.from(parent!!.context)
                .inflate(cn.com.jalnenor.community.R.layout.item_banner11, parent, false)

        return BannerImageAdapter.ImageHolder(view)
    }

    override fun onBindView(
        holder: BannerImageAdapter.ImageHolder?,
        data: BannerData?,
        position: Int,
        size: Int
    ) {
        // Holders are reused, so the old ad view is removed first; otherwise views would pile up
        // in the container.
        holder?.adContainer?.removeAllViews()
        val nativeAdView = NativeAdView(holder?.adContainer?.context)
        // -1 is MATCH_PARENT for both width and height.
        holder?.adContainer?.addView(nativeAdView, FrameLayout.LayoutParams(-1, -1))
        val imageView = ImageView(holder?.adContainer?.context)
        imageView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        nativeAdView.addView(imageView)
        // If data or nativeAd is null, every ad call is skipped, yet the image below still loads.
        data?.nativeAd?.renderAdContainer(nativeAdView, imageView)
        val nativePrepareInfo = NativePrepareInfo()
        nativePrepareInfo.activity = data?.activity
        nativePrepareInfo.clickView = imageView
        data?.nativeAd?.prepare(nativePrepareInfo)
        // A new listener replaces the old one on each bind. Every callback only logs, and failures
        // are serialised with a fresh Gson.
        data?.nativeAd?.setNativeEventListener(object : NativeEventListener {
            override fun onAdVideoStart(nativeAdView: NativeAdView?) {
                DebugLog3.log("onAdVideoStart():")
            }

            override fun onAdVideoProgress(nativeAdView: NativeAdView?, progress: Long) {
                DebugLog3.log("onAdVideoProgress():$progress")
            }

            override fun onAdVideoEnd(nativeAdView: NativeAdView?) {
                DebugLog3.log("onAdVideoEnd():")
            }

            override fun onAdClicked(nativeAdView: NativeAdView?) {
                DebugLog3.log("onAdClicked():")
            }

            override fun onAdImpressed(nativeAdView: NativeAdView?) {
                DebugLog3.log("onAdImpressed():$nativeAdView")
            }

            override fun onAdFailed(nativeAdView: NativeAdView?, ydError: YdError?) {
                DebugLog3.log("onAdFailed():" + Gson().toJson(ydError))
            }

            override fun onAdClose(nativeAdView: NativeAdView?) {
                DebugLog3.log("onAdClose():")
            }
        })

        // Example: a logo bitmap shows both the layout and the close button; no bitmap hides both,
        // so no close tap is possible.
        if (data?.nativeAd?.adMaterial?.adLogoBitmap != null) {
            holder?.adLayout?.visibility = View.VISIBLE
            holder?.adLogo?.setImageBitmap(data?.nativeAd?.adMaterial?.adLogoBitmap)
            holder?.adCloseButton?.visibility = View.VISIBLE
        } else {
            holder?.adLayout?.visibility = View.GONE
            holder?.adCloseButton?.visibility = View.GONE
        }

        holder?.adCloseButton?.setOnClickListener {
            // position is the value captured at bind time, not read again at tap time.
            if (position != -1) {
                clickListener?.onClick()
            }
        }

        // holder!! throws if holder is null, after the earlier calls were silently skipped.
        // DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(holder!!.itemView)
            .load(data?.imageUrl)
            .apply(
                RequestOptions()
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(imageView)
    }

    interface ClickListener {
        fun onClick()
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The container id is required, and !! fails at holder creation if it is missing; the
         * other three views may be absent and are then left null.
         */
        var adContainer: FrameLayout =
            view.findViewById<FrameLayout>(cn.com.jalnenor.community.R.id.container_ad_exp_1)!!

        var adLogo: ImageView? = view.findViewById<ImageView>(cn.com.jalnenor.community.R.id.iv_ad_logo)
        var adLayout: LinearLayout? = view.findViewById<LinearLayout>(cn.com.jalnenor.community.R.id.layout_ad)
        var adCloseButton: ImageView? = view.findViewById<ImageView>(cn.com.jalnenor.community.R.id.iv_ad_close)
    }
}
