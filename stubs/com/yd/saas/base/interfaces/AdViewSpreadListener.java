// Stand-in for the ad SDK's splash ("spread") ad listener (the ad SDK is not served by Maven Central).
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewSpreadListener {
    void onAdDisplay();

    void onAdClose();

    void onAdClick(String url);

    void onAdFailed(YdError ydError);
}
