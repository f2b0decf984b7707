// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.ad.banner;

import cn.brasavik.sdk.core.ad.AdData;
import cn.brasavik.sdk.core.ad.AdInteractionListener;

public interface IBannerAd {
    AdData getData();

    void setInteractionListener(AdInteractionListener listener);

    void showAd(android.view.ViewGroup container);
}
