/*
 * XStream model of a Function element whose Cmd and Status children fill the public fields; there
 * are no setters, so the fields are written directly.
 */
package cn.com.privemex.exoplayer.bean;

import java.io.Serializable;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Function")
public class NovaCmdStatusBean implements Serializable {
  @XStreamAlias("Cmd")
  public int  cmd;
  @XStreamAlias("Status")
  public String  status;

  public int getCmd() {
    return cmd;
  }

  public String getStatus() {
    return status;
  }
}
