package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Map view contract. It covers camera moves, fence drawing and device queries, and it forwards
 * pause, resume and saved state from the host.
 */
public interface CameraRenderer {

    void queryDevices(@NonNull2 String vehicleId, @NonNull2 Function1<? super List<MapDataItem>, kotlin.Unit> callback);

    void renderFence(@NonNull2 MapPosition fenceMin, @Nullable3 MapPosition mapPosition, double fenceMax, @Nullable3 Boolean renderMode);

    void destroy();

    void addDataListener(@NonNull2 MapDataItem data, @NonNull2 Function2<? super MapPosition, ? super String, kotlin.Unit> listener);

    void moveCamera(@NonNull2 MapPosition position, float zoom);

    void restoreFragment(@Nullable3 Bundle savedState, @NonNull2 FragmentManager manager, @NonNull2 Function0<kotlin.Unit> callback);

    void onPause();

    void onResume();

    void onSaveInstanceState(@NonNull2 Bundle event);

    final class CameraRendererDefaults {
        /**
         * Fills in default arguments for moveCamera. Bit 2 of mask means zoom was left out, and it
         * becomes 15. A non-null last argument always throws.
         */
        public static void moveCameraDefault(CameraRenderer source, MapPosition position, float zoom, int mask, Object newRelativePath) {
            if (newRelativePath != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: moveCamera");
            } else {
                if ((mask & 2) != 0) {
                    zoom = 15.0F;
                }

                source.moveCamera(position, zoom);
            }
        }

        /**
         * Fills in default arguments for renderFence. Bit 8 of r means the Boolean was left out,
         * and it is passed as null. A non-null last argument always throws.
         */
        public static void renderFenceDefault(CameraRenderer source, MapPosition position, @Nullable3 MapPosition zoom, double destinationFileListener, @Nullable3 Boolean standardMaxLineWidth, int r, Object radiusMeters) {
            if (radiusMeters != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: renderFence");
            } else {
                if ((r & 8) != 0) {
                    standardMaxLineWidth = null;
                }

                source.renderFence(position, zoom, destinationFileListener, standardMaxLineWidth);
            }
        }

    }
}
