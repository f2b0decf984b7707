/*
 * Passes a list of dashcam Wi-Fi link states unchanged to the callback.
 */
package com.jalnenor.fourth.middleware.impl

import unnamed.DashcamWifiLinkState

fun dispatchDashcamLinkStates(
    onResult: (List<DashcamWifiLinkState>) -> Unit,
    states: List<DashcamWifiLinkState>
) {
    onResult(states)
}
