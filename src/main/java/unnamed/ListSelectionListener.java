package unnamed;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Permission request result in the callers' words: granted permissions go to onSelectionChanged,
 * denied ones to onSelectionCleared (passed to XXPermissions.request as its callback).
 */
public interface ListSelectionListener extends OnPermissionCallback {
  void onSelectionChanged(@NonNull List<String> items, boolean flag);

  /**
   * The default does nothing, so implementers override it only when they need clear events.
   */
  default void onSelectionCleared(@NonNull List<String> items, boolean flag) {
  }

  @Override
  default void onGranted(List<String> permissions, boolean allGranted) {
    onSelectionChanged(permissions, allGranted);
  }

  @Override
  default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    onSelectionCleared(permissions, doNotAskAgain);
  }
}
