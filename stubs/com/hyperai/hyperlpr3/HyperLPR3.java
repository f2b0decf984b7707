package com.hyperai.hyperlpr3;

import android.content.Context;

import android.graphics.Bitmap;

import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.hyperai.hyperlpr3.bean.Plate;

/**
 * Stand-in for the HyperLPR3 plate-recognition SDK (native, not served): init keeps the
 * parameters; no recognizer runs, so
 * plateRecognition finds no plate.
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

    public Plate[] plateRecognition(Bitmap bitmap, int rotation, int format) {
        return new Plate[0];
    }
}
