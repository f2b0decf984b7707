/*
 * Serializable holder that pairs one DashCamFileBean with a selection flag, a visibility flag and
 * a long time value, and also carries a list of DashCamFileBean entries. Each member is a plain
 * getter or setter with no checks, so null and any long value are stored exactly as given.
 */
package cn.com.privemex.exoplayer.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CamFileALLFileBean implements Serializable {

  private ArrayList<DashCamFileBean> list;

  public ArrayList<DashCamFileBean> getList() {
    return list;
  }

  public void setList(ArrayList<DashCamFileBean> List) {
    this.list = List;
  }

  private DashCamFileBean File;
  private boolean isSelect;
  private boolean isShow;
  private long time;


  public DashCamFileBean getFile() {
    return File;
  }

  public void setFile(DashCamFileBean File) {
    this.File = File;
  }


  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public boolean isShow() {
    return isShow;
  }

  public void setShow(boolean show) {
    isShow = show;
  }

  /**
   * The text shows only File and isSelect; list, isShow and time are left out.
   */
  @Override
  public String toString() {
    return "CamFileALLFileBean{" +
            "File=" + File +
            ", isSelect=" + isSelect +
            '}';
  }
}
