// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// A request to the vivo push service: body, answer and time-out.
package com.vivo.push.restructure.request;

public final class b<T> {
    final com.vivo.push.restructure.request.a.a.b body;
    final c<T> callback;
    final long timeoutMs;

    public b(com.vivo.push.restructure.request.a.a.b body, c<T> callback, long timeoutMs) {
        this.body = body;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }
}
