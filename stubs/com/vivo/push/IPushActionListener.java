// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
