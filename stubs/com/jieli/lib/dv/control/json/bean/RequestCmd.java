// Stand-in for the JieLi DV SDK (vendor device SDK, not served): a GET command (topic, operation).
package com.jieli.lib.dv.control.json.bean;

public class RequestCmd {
    private String topic;
    private String operation;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
