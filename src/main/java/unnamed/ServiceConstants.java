/*
 * Holds two private string constants, an action name and an extra key, not read inside this class.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ServiceConstants {

    @NonNull
    private static final String ACTION_BAZ = "com.example.dashcam.service.action.BAZ";

    @NonNull
    private static final String EXTRA_PARAM1 = "com.example.dashcam.service.extra.PARAM1";

}
