/*
 * Contract for a named model that turns a VisionFrame into a LaneRecord and can release what it
 * holds.
 */
package unnamed;

public interface ModelRunner {

    @androidx.annotation.NonNull
    public abstract LaneRecord process(@androidx.annotation.NonNull VisionFrame frame);

    @androidx.annotation.NonNull
    public abstract String getName();

    public abstract void release();

}
