/*
 * Target for drawable loads into a view of type T. It extends DrawableCallback and adds
 * clearDrawable. The nested DrawableTargetDefaults class gives static helpers that pass a target's
 * load-started, load-failed and resource-ready events on to DrawableCallbackDefaults. Every method
 * is marked for the main thread.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.MainThread;

public interface DrawableTarget<T extends View> extends DrawableCallback<T> {

  @MainThread
  void clearDrawable();

  /** Static implementation helpers for [DrawableTarget]. */
  final class DrawableTargetDefaults {

    @MainThread
    public static <T extends View> void onLoadStartedDefault(@NonNull DrawableTarget<T> target, @Nullable Drawable placeholder){
      DrawableCallbackDefaults.onLoadStarted(target, placeholder);
    }

    @MainThread
    public static  <T extends View> void onLoadFailedDefault(
        @NonNull DrawableTarget<T> target, @Nullable Drawable error) {
      DrawableCallbackDefaults.onLoadFailed(target, error);
    }

    @MainThread
    public static <T extends View> void onResourceReadyDefault(
        @NonNull DrawableTarget<T> target, @NonNull Drawable result) {
      DrawableCallbackDefaults.onResourceReady(target, result);
    }
  }
}
