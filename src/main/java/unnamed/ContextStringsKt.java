/*
 * Static helpers: getStringById resolves a string resource through the application context held by
 * GlobalApplication, and showToast shows text as a long toast over the given activity.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.ld.wifi.dashcam.GlobalApplication;

public final class ContextStringsKt {
  @r17
  public static final String getStringById(int id) {
    String string = GlobalApplication.getAppContext().getString(id);
    vv4.o(string, "getString(...)");
    return string;
  }

  public static final void showToast(@r17 Activity $this$showToast, @r17 String string) {
    vv4.p($this$showToast, "<this>");
    vv4.p(string, "string");
    Toast.makeText($this$showToast, string, Toast.LENGTH_LONG).show();
  }
}
