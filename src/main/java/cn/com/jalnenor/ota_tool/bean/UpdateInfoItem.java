package cn.com.jalnenor.ota_tool.bean;

/**
 * One firmware entry of the cloud list. ver is the numeric version text, fwIdentifi the
 * identifier that occurs in the device's otaver, urlFw the download address, content the notes
 * with "#" as line break, and pushAll "1" when the entry is offered to every device.
 */
public class UpdateInfoItem {
    private String ver = "";
    private String fwName = "";
    private String fwIdentifi = "";
    private String urlFw = "";
    private String size = "";
    private String content = "";
    private String pushAll = "";

    public String getVer() {
        return ver;
    }

    public String getFwName() {
        return fwName;
    }

    public String getFwIdentifi() {
        return fwIdentifi;
    }

    public String getUrlFw() {
        return urlFw;
    }

    public String getSize() {
        return size;
    }

    public String getContent() {
        return content;
    }

    public String getPushAll() {
        return pushAll;
    }
}
