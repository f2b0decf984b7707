/*
 * Receives one GPS fetch outcome: an error text or JSON text.
 */
package com.ld.wifi.dashcam.data.gps;

public interface NetCallBack {
    void onResponseError(Object t);

    void onResponseSuccess(Object t);
}
