// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// Answer of the untimed guide request: passes the code to the caller's listener.
package com.vivo.push.d;

final class d implements com.vivo.push.restructure.request.c<Object> {
    private final c task;

    d(c task) {
        this.task = task;
    }

    @Override
    public void a(int code, Object result) {
        task.b_4.onStateChanged(code);
    }
}
