/*
 * Values are only stored; the SDK's recognizer reads them.
 */
package com.hyperai.hyperlpr3.bean;

/**
 * Stand-in for the HyperLPR3 SDK's recognizer settings (not served).
 */
public class HyperLPRParameter {
    private int detLevel;
    private int maxNum;
    private float recConfidenceThreshold;

    public HyperLPRParameter setDetLevel(int detLevel) {
        this.detLevel = detLevel;
        return this;
    }

    public HyperLPRParameter setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public HyperLPRParameter setRecConfidenceThreshold(float recConfidenceThreshold) {
        this.recConfidenceThreshold = recConfidenceThreshold;
        return this;
    }
}
