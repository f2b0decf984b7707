/*
 * Maps a version reply whose version text arrives in a String element, alongside the usual Cmd and
 * Status; all three are required, so a reply missing any one of them fails the read.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 主机返回的版本信息，String 中为版本字符串
 * 	<Function>
 * 	<Cmd>...</Cmd>
 * 	<Status>...</Status>
 * 	<String>...</String>
 * 	</Function>
 */
public class CamVersion58Bean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * A field named String is legal: in type positions the name still means java.lang.String,
     * while in expressions such as the one in toString it refers to this field.
     */
    @Element(name = "String")
    private String String;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getString() {
        return String;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setString(String string) {
        String = string;
    }

    @Override
    public String toString() {
        return "CamVersion58Bean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String='" + String + '\'' +
                '}';
    }
}
