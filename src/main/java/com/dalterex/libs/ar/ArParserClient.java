// Stand-in for the Dalterex AR SDK's model loader of the live data source (the SDK is not served;
// its native detector and model files are not shipped). Only the members the app calls: the model
// never loads, so RtTplDataSource stops its detect thread with "Not initArModel".
package com.dalterex.libs.ar;

public class ArParserClient {

    private final CarDetVideoParser parser;

    public ArParserClient(CarDetVideoParser parser) {
        this.parser = parser;
    }

    /** True once the detector holds a loaded model; without the native detector, false. */
    public boolean loadModelIfNeeded() {
        return parser.detector != null;
    }
}
