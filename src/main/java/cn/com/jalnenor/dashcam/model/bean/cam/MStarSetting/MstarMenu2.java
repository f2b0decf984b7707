/*
 * Maps the same XML shape as MstarCamMenu: inline "menu" elements become MstarMenu entries, next
 * to optional version, soc, model, stream paths and the enable_gps flag. The difference is the
 * accessor names for the liveFrontPath element, getFrontPath and setFrontPath. Every element is
 * optional, so missing ones leave their fields null, while menuList starts as an empty ArrayList.
 * toString labels its output "MstarCamMenu", so log lines alone do not tell the two types apart.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class MstarMenu2 implements Serializable {


    /**
     * Menu elements sit directly under the root; setMenuList can still replace this list with
     * null.
     */
    @ElementList(name = "menu", required = false, inline = true)
    private List<MstarMenu> menuList = new ArrayList<MstarMenu>();

    /**
     * Null when enable_gps is missing, so unboxing the result into a boolean throws
     * NullPointerException.
     */
    public Boolean getEnableGps() {
        return enableGps;
    }

    /**
     * Reads the field mapped to the liveFrontPath element, under a shorter accessor name than in
     * MstarCamMenu.
     */
    public String getFrontPath() {
        return liveFrontPath;
    }

    public String getLiveMiddlePath() {
        return liveMiddlePath;
    }

    public String getLivePath() {
        return livePath;
    }

    public String getLivePath2() {
        return livePath2;
    }

    public String getLiveRearPath() {
        return liveRearPath;
    }

    public List<MstarMenu> getMenuList() {
        return menuList;
    }

    public String getModel() {
        return model;
    }

    public String getSoc() {
        return soc;
    }

    public String getVersion() {
        return version;
    }

    public void setEnableGps(Boolean enableGps) {
        this.enableGps = enableGps;
    }

    /**
     * Writes the same liveFrontPath field that getFrontPath returns.
     */
    public void setFrontPath(String liveFrontPath) {
        this.liveFrontPath = liveFrontPath;
    }

    public void setLiveMiddlePath(String liveMiddlePath) {
        this.liveMiddlePath = liveMiddlePath;
    }

    public void setLivePath(String livePath) {
        this.livePath = livePath;
    }

    public void setLivePath2(String livePath2) {
        this.livePath2 = livePath2;
    }

    public void setLiveRearPath(String liveRearPath) {
        this.liveRearPath = liveRearPath;
    }

    public void setMenuList(List<MstarMenu> menuList) {
        this.menuList = menuList;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Optional elements; a missing one leaves its field null.
     */
    @Element(name = "version", required = false)
    private String version;
    @Element(name = "soc", required = false)
    private String soc;
    @Element(name = "model", required = false)
    private String model;
    @Element(name = "livePath", required = false)
    private String livePath;
    @Element(name = "livePath2", required = false)
    private String livePath2;
    @Element(name = "liveFrontPath", required = false)
    private String liveFrontPath;
    @Element(name = "liveRearPath", required = false)
    private String liveRearPath;
    @Element(name = "liveMiddlePath", required = false)
    private String liveMiddlePath;
    /**
     * Kept as a Boolean so that an absent element stays null rather than false.
     */
    @Element(name = "enable_gps", required = false)
    private Boolean enableGps;

    @Override
    public String toString() {
        // Includes the front, rear and middle paths but leaves out livePath and livePath2, the
        // reverse of MstarCamMenu's toString.
        return "MstarCamMenu{" +
                "version='" + version + '\'' +
                ", soc='" + soc + '\'' +
                ", model='" + model + '\'' +
                ", liveFrontPath='" + liveFrontPath + '\'' +
                ", liveRearPath='" + liveRearPath + '\'' +
                ", liveMiddlePath='" + liveMiddlePath + '\'' +
                ", enableGps=" + enableGps +
                ", menuList=" + menuList +
                '}';
    }
}
