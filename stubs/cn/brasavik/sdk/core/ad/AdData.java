// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.ad;

public class AdData {
    private String ecpm;

    public String getEcpm() {
        return ecpm;
    }
}
