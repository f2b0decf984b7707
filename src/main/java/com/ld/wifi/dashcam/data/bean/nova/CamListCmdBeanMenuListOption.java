/*
 * One Option entry of a MenuList, pairing a StarId with a Strength, both as text.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Option", strict = false)
public class CamListCmdBeanMenuListOption {


    /**
     * Both elements are required by default, so an Option missing StarId or Strength makes the
     * whole enclosing reply fail to read. Strength is a string and needs parsing before any
     * numeric comparison.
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
