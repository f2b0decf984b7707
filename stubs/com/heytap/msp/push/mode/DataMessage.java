// Stand-in for the HeyTap/OPPO MSP push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String title;
    private String content;
    private int notifyID;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public int getNotifyID() { return notifyID; }

    public void setNotifyID(int notifyID) { this.notifyID = notifyID; }
}
