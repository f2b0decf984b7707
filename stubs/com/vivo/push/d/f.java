// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// Answer of the timed guide request: passes the code to the caller's listener.
package com.vivo.push.d;

final class f implements com.vivo.push.restructure.request.c<Object> {
    private final e task;

    f(e task) {
        this.task = task;
    }

    @Override
    public void a(int code, Object result) {
        task.b_4.onStateChanged(code);
    }
}
