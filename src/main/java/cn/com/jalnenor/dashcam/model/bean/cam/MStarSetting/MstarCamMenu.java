/*
 * Maps the top-level menu document in Simple XML: each inline "menu" element becomes an MstarMenu,
 * beside optional firmware details (version, soc, model), several live stream paths and a GPS
 * flag. Every element is marked optional, so absent ones leave their fields null. menuList starts
 * out as an empty ArrayList rather than null. MstarMenu2 has the same element names but different
 * accessor names for the front path.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class MstarCamMenu implements Serializable {

    /**
     * Inline list: the menu elements are direct children of the root with no wrapper element.
     */
    @ElementList(name = "menu",required = false,inline = true)
    private List<MstarMenu> menuList = new ArrayList<MstarMenu>();

    /**
     * Returns a Boolean that is null when enable_gps is absent, so unboxing it straight into a
     * boolean throws NullPointerException.
     */
    public Boolean getEnableGps() {
        return enableGps;
    }

    public String getLiveFrontPath() {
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

    public void setLiveFrontPath(String liveFrontPath) {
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

    /**
     * Replaces the list wholesale, so a null passed here makes getMenuList return null.
     */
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
     * All of these elements are optional, so a document that lacks one leaves the matching getter
     * returning null.
     */
    @Element(name = "version" ,required = false)
    private String version;
    @Element(name = "soc" ,required = false)
    private String soc;
    @Element(name = "model" ,required = false)
    private String model;
    @Element(name = "livePath" ,required = false)
    private String livePath;
    @Element(name = "livePath2" ,required = false)
    private String livePath2;
    @Element(name = "liveRearPath" ,required = false)
    private String liveRearPath;
    @Element(name = "liveFrontPath" ,required = false)
    private String liveFrontPath;
    @Element(name = "liveMiddlePath" ,required = false)
    private String liveMiddlePath;
    /**
     * Declared as the wrapper Boolean so that a missing element can stay null instead of
     * defaulting to false.
     */
    @Element(name = "enable_gps" ,required = false)
    private Boolean enableGps;

    @Override
    public String toString() {
        // Leaves out liveRearPath, liveFrontPath and liveMiddlePath, so log lines built from it do
        // not show those paths.
        return "MstarCamMenu{" +
                "version='" + version + '\'' +
                ", soc='" + soc + '\'' +
                ", model='" + model + '\'' +
                ", livePath='" + livePath + '\'' +
                ", livePath2='" + livePath2 + '\'' +
                ", enableGps=" + enableGps +
                ", menuList=" + menuList +
                '}';
    }
}
