/*
 * Holds one device alarm for a list: its id, a read marker, the device name, and the event text
 * and time, each with a plain get and set pair.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * One device alarm.
 */
public class Message implements Serializable {
    private int id;
    /**
     * read is an int, not a boolean, and defaults to 0; this class gives its values no meaning.
     */
    private int read;
    private String devName;
    private String eventContent;
    private String eventTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }
}
