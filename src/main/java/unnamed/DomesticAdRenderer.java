/*
 * Fills a container with a banner ad. render sends DomesticAdBannerData to renderNativeAd and any
 * other data to a plain image. renderNativeAd builds a NativeAdView that fills the container and
 * puts an ImageView inside it. It lets the NativeAd render into that view, prepares it with the
 * activity and the image as the click view, attaches an AdEventLogger, loads the image with Glide
 * and sets the ad logo. Any exception in that sequence is logged, and a fallback image is added to
 * the same container. Views added before the failure stay in place.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnenor.logmanager.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.jalnenor.fourth.ad.BaseBannerData;
import com.jalnenor.fourth.ad.DomesticAdBannerData;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;

/**
 * 国内广告渲染器
 * 负责将DomesticAdBannerData中的原生广告渲染到容器中。
 */
public final class DomesticAdRenderer implements AdRenderer {

    /**
     * Images are cached on disk under DiskCacheStrategy.ALL, and R.color.white is passed to both
     * option calls.
     */
    private void loadImage(ImageView imageView, String url) {
        BaseRequestOptions<?> options = new GlideOptions()
                .placeholder(R.color.white)
                .error(R.color.white)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide.with(imageView) ties the request to the lifecycle of the view's host, and into()
        // replaces any earlier request on that ImageView.
        Glide.with(imageView).load(url).apply((GlideOptions) options).into(imageView);
    }

    private void renderNativeAd(ViewGroup container, DomesticAdBannerData data, Context context) {
        try {
            Object nativeAdRef = data.getNativeAd();
            // If the data holds no NativeAd, the method returns with nothing added to the
            // container and no fallback.
            NativeAd nativeAd = nativeAdRef instanceof NativeAd ? (NativeAd) nativeAdRef : null;
            if (nativeAd == null) {
                return;
            }

            NativeAdView nativeAdView = new NativeAdView(context);
            // The ad view fills the container.
            container.addView(nativeAdView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));

            // 创建图片View渲染广告素材
            ImageView adImage = new ImageView(context);
            // Here -1 is MATCH_PARENT, so the image fills the ad view.
            adImage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            nativeAdView.addView(adImage);

            // 渲染广告素材到View
            nativeAd.renderAdContainer(nativeAdView, adImage);

            // 准备广告互动参数
            NativePrepareInfo prepareInfo = new NativePrepareInfo();
            // Making the image the click view means taps on the ad picture count as ad clicks.
            prepareInfo.setActivity(data.getActivity());
            prepareInfo.setClickView(adImage);

            // 绑定广告
            nativeAd.prepare(prepareInfo);

            // 绑定事件监听器
            bindEventListener(nativeAd, nativeAdView);

            // 加载图片
            loadImage(adImage, data.getImageUrl());

            // 显示广告Logo
            showAdLogo(container, nativeAd);

        } catch (Exception e) {
            // getMessage() can be null, in which case the log shows "null".
            DebugLog3.log("DomesticAdRenderer render error: " + e.getMessage());
            // 渲染失败时显示默认图片
            renderFallbackImage(container, data, context);
        }
    }

    /**
     * This is used both for non-domestic data and after a native render failure. It takes only the
     * image URL from the data.
     */
    private void renderFallbackImage(ViewGroup container, BaseBannerData data, Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                -1, -1
        ));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
        loadImage(imageView, data.getImageUrl());
    }

    private void bindEventListener(NativeAd nativeAd, NativeAdView nativeAdView) {
        // 设置事件监听器
        nativeAd.setNativeEventListener(new AdEventLogger());
    }

    private void showAdLogo(ViewGroup container, NativeAd nativeAd) {
        // The logo view is looked up inside the container. If that id is absent, or the ad has no
        // material or no logo bitmap, nothing changes.
        ImageView adLogo = (ImageView) container.findViewById(com.jalnenor.fourth.R.id.iv_ad_logo);
        NativeMaterial adMaterial = nativeAd.getAdMaterial();
        if (adMaterial != null) {
            Bitmap logoBitmap = adMaterial.getAdLogoBitmap();
            if (logoBitmap != null && adLogo != null) {
                adLogo.setImageBitmap(logoBitmap);
            }
        }
    }

    /**
     * This needs no preparation step; all work happens in render.
     */
    @Override
    public void prepare(@NonNull BaseBannerData data) {
    }

    @Override
    public void render(@NonNull ViewGroup container, @NonNull BaseBannerData data, @NonNull Context context) {
        if (data instanceof DomesticAdBannerData) {
            renderNativeAd(container, (DomesticAdBannerData) data, context);
        } else {
            renderFallbackImage(container, data, context);
        }
    }
}
