package unnamed;

/**
 * Per-frame processor that returns a non-null LaneRecord and has a name and a release step.
 */
public interface ModelRunner {

    @NeverNull
    public abstract LaneRecord process(@NeverNull VisionFrame frame);

    @NeverNull
    public abstract String getName();

    public abstract void release();

}
