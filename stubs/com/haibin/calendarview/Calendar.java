// Stand-in for com.haibin:calendarview (not served on Maven Central): the day value its callers
// build and compare (year, month 1-12, day) and its time in milliseconds (local midnight).
package com.haibin.calendarview;

import java.io.Serializable;

public final class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private String scheme;

    public int getYear() { return year; }

    /** The mark text of the day (null when unmarked). */
    public String getScheme() { return scheme; }

    public void setScheme(String scheme) { this.scheme = scheme; }

    public void setYear(int year) { this.year = year; }

    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    /** The day of a "yyyy-MM-dd" text (as the capture lists' date answers give it), as a new value. */
    public Calendar getCalendarFromString(String date) {
        String[] parts = date.trim().split("-");
        Calendar c = new Calendar();
        c.setYear(Integer.parseInt(parts[0]));
        c.setMonth(Integer.parseInt(parts[1]));
        c.setDay(Integer.parseInt(parts[2].substring(0, Math.min(2, parts[2].length()))));
        return c;
    }

    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    public int compareTo(Calendar o) {
        return Long.compare(getTimeInMillis(), o.getTimeInMillis());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Calendar)) return false;
        Calendar c = (Calendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
