// Stand-in for the HeyTap/OPPO MSP push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// Same as DataMessageCallbackService, for the older push service (below Android Q).
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
