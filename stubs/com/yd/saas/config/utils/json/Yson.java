// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.config.utils.json;

import com.google.gson.Gson;

public class Yson {
    public String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
