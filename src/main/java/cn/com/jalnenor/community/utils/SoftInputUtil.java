/*
 * Shows or hides the on-screen keyboard for a given view through InputMethodManager. Both methods
 * do nothing for a null view or when the service is unavailable.
 */
package cn.com.jalnenor.community.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class SoftInputUtil {
  public static void showSoftInput(View view) {
    if (view == null) return;
    InputMethodManager imm = (InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // Flag 0 asks to show the keyboard with no extra flags; the view normally needs focus for it
      // to appear.
      imm.showSoftInput(view, 0);
    }
  }

  public static void hideSoftInput(View view) {
    if (view == null) return;
    InputMethodManager imm = (InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // Hides the keyboard by the view's window token, so any view in the same window works.
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
