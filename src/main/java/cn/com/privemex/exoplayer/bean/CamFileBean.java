package cn.com.privemex.exoplayer.bean;

import java.util.List;

import unnamed.c5b;
import unnamed.w4b;

@w4b("LIST")
public class CamFileBean {
  /**
   * Both the public field and the setter write ALLFile; it stays null until one of them is used.
   */
  @c5b
  public List<CamFileALLFileBean> ALLFile;


  public List<CamFileALLFileBean> getALLFile() {
    return ALLFile;
  }

  public void setALLFile(List<CamFileALLFileBean> ALLFile) {
    this.ALLFile = ALLFile;
  }

  @Override
  public String toString() {
    return "CamFileBean{" +
            "ALLFile=" + ALLFile +
            '}';
  }
}
