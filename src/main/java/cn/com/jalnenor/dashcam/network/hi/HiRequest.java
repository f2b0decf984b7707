/*
 * Each of the four BaseDashCam registration and recording callbacks is overridden here and returns
 * at once without acting.
 */
package cn.com.jalnenor.dashcam.network.hi;

import cn.com.privemex.network.BaseDashCam;

public class HiRequest implements BaseDashCam {
    @Override
    public void registered() {

    }

    @Override
    public void unregistered() {

    }

    @Override
    public void recording() {

    }

    @Override
    public void unrecording() {

    }
}
