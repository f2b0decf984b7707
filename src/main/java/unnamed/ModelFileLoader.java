package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.mlkit.common.MlKitException;

import java.nio.MappedByteBuffer;

/**
 * Loads model files into memory.
 */
@KeepForSdk
public interface ModelFileLoader {

  /**
   * Loads the model file into memory and returns its bytes.
   */
  @KeepForSdk
  @RecentlyNonNull
  MappedByteBuffer loadModelFile(@RecentlyNonNull String modelPath) throws MlKitException;
}
