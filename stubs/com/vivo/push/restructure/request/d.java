// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// d.a().a(request): sends a request to the vivo push service. There is no such service here, so
// nothing is sent and no answer comes.
package com.vivo.push.restructure.request;

public final class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public <T> void a(b<T> request) {
    }
}
