/*
 * Serializable record of one file's metadata. It holds mostly String fields with plain getters and
 * setters and does no parsing or validation, so values stay in whatever text form they were set.
 * toString prints every field, so it is the one place that shows the whole record at once.
 */
package cn.com.privemex.exoplayer.bean;

import java.io.Serializable;

public class DashCamFileBean implements Serializable {

  private String NAME;
  private String FPATH;
  private String SIZE;
  /**
   * Primitive int, so it reads 0 until set, while the String fields and seconds start as null.
   */
  private int TIMECODE;
  private String TIME;
  private String ATTR;
  /**
   * Boxed Long: getSeconds returns null until setSeconds is called, and unboxing that null throws
   * NullPointerException.
   */
  private Long seconds;

  /**
   * This setter sits before its field; field order in the class has no effect on the assignment.
   */
  public void setDURATION(String DURATION) {
    this.DURATION = DURATION;
  }

  private String DURATION;
  private String dateString;
  private String imageUrl;
  private String videoUrl;
  private String fileType;
  private String address;

  public String getATTR() {
    return ATTR;
  }

  public String getAddress() {
    return address;
  }

  public String getDURATION() {
    return DURATION;
  }

  public String getDateString() {
    return dateString;
  }

  public String getFPATH() {
    return FPATH;
  }

  public String getFileType() {
    return fileType;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getNAME() {
    return NAME;
  }

  /**
   * Second accessor for NAME: getName and getNAME return the same field.
   */
  public String getName() {
    return NAME;
  }

  public String getSIZE() {
    return SIZE;
  }

  public Long getSeconds() {
    return seconds;
  }

  public String getTIME() {
    return TIME;
  }

  public int getTIMECODE() {
    return TIMECODE;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public void setATTR(String ATTR) {
    this.ATTR = ATTR;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setDateString(String dateString) {
    this.dateString = dateString;
  }

  public void setFPATH(String FPATH) {
    this.FPATH = FPATH;
  }

  public void setFileType(String fileType) {
    this.fileType = fileType;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setNAME(String NAME) {
    this.NAME = NAME;
  }

  /**
   * Writes the same NAME field as setNAME, so whichever of the two runs last wins.
   */
  public void setName(String name) {
    this.NAME = name;
  }

  public void setSIZE(String SIZE) {
    this.SIZE = SIZE;
  }

  public void setSeconds(Long seconds) {
    this.seconds = seconds;
  }

  public void setTIME(String TIME) {
    this.TIME = TIME;
  }

  public void setTIMECODE(int TIMECODE) {
    this.TIMECODE = TIMECODE;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  @Override
  public String toString() {
    return "DashCamFileBean{" +
            "NAME='" + NAME + '\'' +
            ", FPATH='" + FPATH + '\'' +
            ", SIZE='" + SIZE + '\'' +
            ", TIMECODE=" + TIMECODE +
            ", TIME='" + TIME + '\'' +
            ", ATTR='" + ATTR + '\'' +
            ", dateString='" + dateString + '\'' +
            ", imageUrl='" + imageUrl + '\'' +
            ", videoUrl='" + videoUrl + '\'' +
            ", fileType='" + fileType + '\'' +
            ", seconds=" + seconds +
            ", address='" + address + '\'' +
            ", DURATION='" + DURATION + '\'' +
            '}';
  }
}
