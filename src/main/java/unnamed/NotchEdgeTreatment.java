/*
 * Draws one shape edge with a curved notch of the given depth at the edge's center, either dipping
 * into the shape or bulging out. The notch is scaled by the interpolation the shape path supplies.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public class NotchEdgeTreatment extends EdgeTreatment {
    private final float depth;
    private final boolean inside;

    public NotchEdgeTreatment(float depth,boolean inside){
        this.depth=depth;
        this.inside=inside;
    }


    @Override
    public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        // Inside: a straight line to center minus depth, then a quadratic curve controlled at
        // (center, depth) back to the baseline at center plus depth, then a straight line to the
        // end.
        if(inside){
            shapePath.lineTo(center-depth*interpolation,0f);
            shapePath.quadToPoint(center,
                    depth*interpolation,
                    center+depth*interpolation,
                    0f);
            shapePath.lineTo(length,0f);
        }else{
            // Outside: two quadratic curves span the whole edge, rising to the peak at (center,
            // -depth) and falling back to (length, 0). At interpolation 0 they flatten.
            shapePath.quadToPoint(center-depth*interpolation,0f,center,-depth*interpolation);
            shapePath.quadToPoint((center+depth*interpolation),0f,length,0f);
        }
    }
}
