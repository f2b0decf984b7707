package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * Interface for accessing the {@code Status} object.
 */
public interface StatusResult {
  /**
   * Returns the {@code Status} object for this result.
   *
   * @return {@code Status}
   */
  @NonNull
  Status getStatus();
}
