// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.base.bean;

public class AdSource {
    public String app_id;
    public String tagid;
    public boolean isC2SBidAd;
    public int price;
    private boolean autoClose;

    public boolean isAutoClose() {
        return autoClose;
    }
}
