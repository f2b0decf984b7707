/*
 * Groups a date string with its TimePart list and a selection flag that starts false.
 */
package cn.com.privemex.exoplayer.bean;

import java.util.List;

import unnamed.TimePart;

public class DateTimePart {
  public String dateString;
  public List<TimePart> mTimePartList;
  public boolean isSelect = false;

  /**
   * Stores the given list reference as is; later changes through either reference are seen by
   * both.
   */
  public DateTimePart(String dateString, List<TimePart> mTimePartList) {
    this.dateString = dateString;
    this.mTimePartList = mTimePartList;
  }

}
