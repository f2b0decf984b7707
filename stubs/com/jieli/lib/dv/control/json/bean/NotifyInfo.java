// Stand-in for the JieLi DV SDK (vendor device SDK, not served): one device notification
// (topic, error type and its parameters).
package com.jieli.lib.dv.control.json.bean;

import java.util.HashMap;

public class NotifyInfo {
    private String topic;
    private int errorType;
    private HashMap<String, String> params = new HashMap<>();

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
