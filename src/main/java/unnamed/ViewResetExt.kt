@file:JvmName("ViewResetExt")

package unnamed

import android.view.View

/**
 * Lays out and redraws a view again after its content changed (a reply was sent from the
 * comment sheet).
 */
fun View.resetView() {
    requestLayout()
    invalidate()
}
