/*
 * Tracker bound to a FileHandle: attaches it to the tracker's target on creation and restart,
 * detaches it on stop, and adds the handle's current path as "path" to each event.
 */
package unnamed;

public class PathTrackingListener extends BaseTracker {
    private final FileHandle fileHandle;

    public PathTrackingListener(AttributeReader appDebugStateProvider, FileHandle fileHandle) {
        super(appDebugStateProvider);
        this.fileHandle = fileHandle;
        fileHandle.attach(this.getTarget());
    }

    @Override
    public void onEvent(ParamMap params) {
        params.add("path", fileHandle.getPath().toString());
        super.onEvent(params);
    }

    @Override
    public void restart() {
        super.restart();
        fileHandle.attach(this.getTarget());
    }

    @Override
    public void stop() {
        super.stop();
        fileHandle.detach();
    }

}
