/*
 * Declares what a renderer must provide. It queries items for a vehicle id through a callback,
 * draws a fence of a given radius around a center with an optional car position and heading flag,
 * and listens for position and text data on an item. It also moves the camera and follows the
 * host's lifecycle through restore, pause, resume, save and destroy. The nested helper stands in
 * for left-out arguments: it replaces masked parameters with defaults and forwards the call to the
 * given instance.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface CameraRenderer {

    void queryDevices(@NonNull String vehicleId, @NonNull Function1<? super List<MapDataItem>, kotlin.Unit> callback);

    void renderFence(@NonNull MapPosition center, @Nullable MapPosition car, double radius, @Nullable Boolean heading);

    void destroy();

    void addDataListener(@NonNull MapDataItem data, @NonNull Function2<? super MapPosition, ? super String, kotlin.Unit> listener);

    void moveCamera(@NonNull MapPosition position, float zoom);

    void restoreFragment(@Nullable Bundle savedState, @NonNull FragmentManager manager, @NonNull Function0<kotlin.Unit> callback);

    void onPause();

    void onResume();

    void onSaveInstanceState(@NonNull Bundle outState);

    final class CameraRendererDefaults {
        /**
         * A non-null marker always throws. Mask value 2 swaps in zoom 15, so mask 2 with zoom 3
         * calls moveCamera(position, 15.0f), while mask 0 keeps 3. Other mask bits have no effect
         * here.
         */
        public static void moveCameraDefault(CameraRenderer source, MapPosition position, float zoom, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: moveCamera");
            } else {
                if ((mask & 2) != 0) {
                    zoom = 15.0F;
                }

                source.moveCamera(position, zoom);
            }
        }

        /**
         * Fills in default arguments for renderFence. Bit 8 of mask means the Boolean was left out,
         * and it is passed as null. A non-null last argument always throws.
         */
        public static void renderFenceDefault(CameraRenderer source, MapPosition center, @Nullable MapPosition car, double radius, @Nullable Boolean heading, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: renderFence");
            } else {
                if ((mask & 8) != 0) {
                    heading = null;
                }

                source.renderFence(center, car, radius, heading);
            }
        }

    }
}
