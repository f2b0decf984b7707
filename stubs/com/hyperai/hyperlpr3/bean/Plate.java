// Stand-in for the HyperLPR3 SDK's result record (not served): one recognized plate, its box in
// the frame and its text.
package com.hyperai.hyperlpr3.bean;

public class Plate {
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private String code = "";
    private float confidence;
    private int type;

    public float getX1() { return x1; }
    public void setX1(float x1) { this.x1 = x1; }
    public float getY1() { return y1; }
    public void setY1(float y1) { this.y1 = y1; }
    public float getX2() { return x2; }
    public void setX2(float x2) { this.x2 = x2; }
    public float getY2() { return y2; }
    public void setY2(float y2) { this.y2 = y2; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public float getConfidence() { return confidence; }
    public void setConfidence(float confidence) { this.confidence = confidence; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
