package cn.com.privemex.network;

/**
 * The requests every dash-camera family answers: register and unregister the phone, start and
 * stop recording.
 */
public interface BaseDashCam {
    void registered();

    void unregistered();

    void recording();

    void unrecording();
}
