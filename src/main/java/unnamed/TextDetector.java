/*
 * Single-method contract that runs detection on a DetectionInput and returns a possibly null
 * ModelInfo or throws MlKitException.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.mlkit.common.MlKitException;

@InternalApi
public interface TextDetector {
    @RecentlyNullable
    @InternalApi
    ModelInfo detect(@RecentlyNonNull DetectionInput input) throws MlKitException;
}
