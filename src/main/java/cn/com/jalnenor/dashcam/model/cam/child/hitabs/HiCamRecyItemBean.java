/*
 * Serializable list item holding a string index and a selection flag, read and written through
 * getters and setters, with toString printing both.
 */
package cn.com.jalnenor.dashcam.model.cam.child.hitabs;

import java.io.Serializable;

public class HiCamRecyItemBean implements Serializable {
    private String mIndex;
    private boolean isSelected = false;

    public String getmIndex() {
        return mIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean select) {
        isSelected = select;
    }

    public void setmIndex(String index) {
        this.mIndex = index;
    }

    @Override
    public String toString() {
        return "HiCamRecyItemBean{" +
                "mIndex='" + mIndex + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public HiCamRecyItemBean(String index, boolean select) {
        mIndex = index;
        isSelected = select;
    }

    /**
     * Leaves mIndex null and isSelected false until the setters are called.
     */
    public HiCamRecyItemBean() {
    }


}
