/*
 * Holds one Option entry from a MenuList, pairing a StarId with its Strength, both kept as
 * unparsed text.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Option", strict = false)
public class CamListCmdBeanMenuListOption  {

    /**
     * Both elements are required, so an Option missing either one fails the read; because they are
     * strings, any numeric parsing is left to the caller.
     */
    @Element(name = "StarId")
    private String starId;
    @Element(name = "Strength")
    private String strength;

    public String getStarId() {
        return starId;
    }

    public String getStrength() {
        return strength;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    @Override
    public String toString() {
        return "CamListCmdBeanMenuListOption{" +
                "starId='" + starId + '\'' +
                ", strength=" + strength +
                '}';
    }
}
