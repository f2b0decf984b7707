// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// Answer of a request to the vivo push service.
package com.vivo.push.restructure.request;

public interface c<T> {
    void a(int code, T result);
}
