package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface ListSelectionListener {
  void onSelectionChanged(@NonNull List<String> items, boolean flag);

  /**
   * The default does nothing, so implementers override it only when they need clear events.
   */
  default void onSelectionCleared(@NonNull List<String> items, boolean flag) {
  }
}
