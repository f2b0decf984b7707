/*
 * Creates a RenderNode with the given name; its public constructor needs API level 29 or later.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodes {
    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }
}
