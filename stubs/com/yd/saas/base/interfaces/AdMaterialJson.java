// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.base.interfaces;

public interface AdMaterialJson {
    String getMaterialJson();
}
