// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// A request body that writes itself into the SDK's parcel; b.a reads one back.
package com.vivo.push.restructure.request.a.a;

import org.json.JSONException;

public interface b {
    void a(com.vivo.push.restructure.request.a.a.a out);

    interface a<T extends b> {
        T a(com.vivo.push.restructure.request.a.a.a in) throws JSONException;
    }
}
