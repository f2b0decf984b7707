/*
 * Applies the dash cam theme to each activity just before it is created, on API level 29 and
 * higher; every other lifecycle callback does nothing.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.ld.wifi.dashcam.theme.DashcamThemeManager;

public final class ThemeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
  }

  @Override
  public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    // onActivityPreCreated is only delivered from API 29 onward, so this check matches that level,
    // and older devices get no theme from this class.
    if (Build.VERSION.SDK_INT >= 29) {
      DashcamThemeManager.applyThemeToActivity(activity);
    }

  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
  }
}
