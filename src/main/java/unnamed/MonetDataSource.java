/*
 * Contract for fetching a MonetEntity in the suspend style, which takes a Continuation and returns
 * an Object.
 */
package unnamed;

import com.ld.wifi.dashcam.data.entity.MonetEntity;

public interface MonetDataSource {
    @Nullable
    Object fetchMonet(@NotNull Continuation<? super MonetEntity> continuation);
}
