// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// The notification-guide request body.
package com.vivo.push.d;

final class a implements com.vivo.push.restructure.request.a.a.b {
    private final g fields;

    a(g fields) {
        this.fields = fields;
    }

    @Override
    public void a(com.vivo.push.restructure.request.a.a.a out) {
        out.a(String.valueOf(fields.time));
        out.a(fields.sdkVersion);
        out.a(fields.dialogAllowed ? 1 : 0);
    }
}
