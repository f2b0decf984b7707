// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// The SDK's parcel for requests: writes in one order, reads back in the same order.
package com.vivo.push.restructure.request.a.a;

import java.util.List;

import org.json.JSONException;

public interface a {
    void a(String value);

    void a(int value);

    void a(List<? extends b> values);

    String c() throws JSONException;

    int a() throws JSONException;

    <T extends b> void a(b.a<T> creator, List<T> into) throws JSONException;
}
