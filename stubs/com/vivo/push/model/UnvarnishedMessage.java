// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UnvarnishedMessage {
    private String message;
    private String tragetContent;
    private Map<String, String> params = new HashMap<>();

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getTragetContent() { return tragetContent; }

    public void setTragetContent(String tragetContent) { this.tragetContent = tragetContent; }

    public Map<String, String> getParams() { return params; }
}
