package unnamed

import android.content.Context
import android.widget.RelativeLayout

/** Creates the route map that BaseVideoPlayActivity puts into its map container. */
object MapControllerFactory {
    @JvmStatic
    fun create(context: Context, container: RelativeLayout): MapController = CarRouteMap(context, container)
}
