package cn.com.privemex.exoplayer.bean;

import java.io.Serializable;

import unnamed.w4b;

@w4b("Function")
public class NovaCmdStatusBean implements Serializable {
  /**
   * No setters exist; unassigned, cmd reads 0 and status null.
   */
  @w4b("Cmd")
  public int  cmd;
  @w4b("Status")
  public String  status;

  public int getCmd() {
    return cmd;
  }

  public String getStatus() {
    return status;
  }
}
