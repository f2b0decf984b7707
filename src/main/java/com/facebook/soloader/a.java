/*
 * Opens and closes a named trace section, cutting soName so the name stays within 127 characters.
 * Calls to a and b must pair on one thread.
 */
package com.facebook.soloader;

import android.annotation.TargetApi;
import android.os.Trace;

import unnamed.ClassMarker;
import unnamed.NullableUnknown;

@TargetApi(18)
@ClassMarker
class a {
  private static final int a = 127;

  public static void a(String prefix, @NullableUnknown String soName, String suffix) {
    String sectionName = prefix + soName + suffix;
    if (sectionName.length() > a && soName != null) {
      // Calculate how much of soName we can use (UTF-16-wise)
      int prefixAndSuffixUtf16Len = prefix.length() + suffix.length();
      // E.g. a 10-char prefix and 5-char suffix leave 112 chars of soName, giving exactly 127.
      String shortenedSoName = soName.substring(0, a - prefixAndSuffixUtf16Len);
      sectionName = prefix + shortenedSoName + suffix;
    }
    Trace.beginSection(sectionName);
  }

  public static void b() {
    Trace.endSection();
  }
}
