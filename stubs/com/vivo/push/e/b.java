// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// A tag (name) of the tag request; b.a reads one back from the SDK's parcel.
package com.vivo.push.e;

import org.json.JSONException;

public final class b implements com.vivo.push.restructure.request.a.a.b {
    public static final com.vivo.push.restructure.request.a.a.b.a<b> a =
            new com.vivo.push.restructure.request.a.a.b.a<b>() {
                @Override
                public b a(com.vivo.push.restructure.request.a.a.a in) throws JSONException {
                    return new b(in.c());
                }
            };

    private final String name;

    public b(String name) {
        this.name = name;
    }

    public String b() {
        return name;
    }

    @Override
    public void a(com.vivo.push.restructure.request.a.a.a out) {
        out.a(name);
    }
}
