/*
 * Creates a new Android ResourcesLoader on each call, with nothing shared between calls.
 */
package unnamed;

import android.content.res.loader.ResourcesLoader;

public final class ResourceLoaderFactory {
    public static ResourcesLoader createLoader() {
        return new ResourcesLoader();
    }
}
