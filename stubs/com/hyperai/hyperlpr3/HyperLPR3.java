package com.hyperai.hyperlpr3;

import android.content.Context;

import com.hyperai.hyperlpr3.bean.HyperLPRParameter;

/**
 * Stand-in for the HyperLPR3 plate-recognition SDK (native, not served): init keeps the
 * parameters; no recognizer runs.
 */
public class HyperLPR3 {
    private static final HyperLPR3 INSTANCE = new HyperLPR3();

    private HyperLPRParameter parameter;

    public static HyperLPR3 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, HyperLPRParameter parameter) {
        this.parameter = parameter;
    }
}
