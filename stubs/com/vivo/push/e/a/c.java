// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// Reads a tag request (com.vivo.push.e.a.b) back from the SDK's parcel.
package com.vivo.push.e.a;

import org.json.JSONException;

final class c implements com.vivo.push.restructure.request.a.a.b.a<b> {
    @Override
    public b a(com.vivo.push.restructure.request.a.a.a in) throws JSONException {
        return new b(in);
    }
}
