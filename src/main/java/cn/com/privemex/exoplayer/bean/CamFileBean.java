/*
 * XStream model for a LIST element whose children are read into ALLFile as CamFileALLFileBean
 * entries.
 */
package cn.com.privemex.exoplayer.bean;

import java.util.List;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

@XStreamAlias("LIST")
public class CamFileBean {
  /**
   * Implicit collection: the entries sit directly under LIST, with no wrapping element around
   * them.
   */
  @XStreamImplicit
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
