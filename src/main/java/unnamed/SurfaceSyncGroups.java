package unnamed;

import android.window.SurfaceSyncGroup;

/**
 * Static helper that constructs an Android SurfaceSyncGroup with the given name.
 */
public final class SurfaceSyncGroups {
  public static SurfaceSyncGroup create(String name) {
    return new SurfaceSyncGroup(name);
  }
}
