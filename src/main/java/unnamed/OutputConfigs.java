/*
 * Builds a camera2 OutputConfiguration from a size and an output class using the platform
 * constructor.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public final class OutputConfigs {
    public static OutputConfiguration createOutputConfiguration(Size size, Class klass) {
        return new OutputConfiguration(size, klass);
    }
}
