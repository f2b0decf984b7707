package unnamed;

import java.util.List;

/**
 * Ignores the frame's contents and keeps no state, so release has nothing to free.
 */
public final class EmptyFrameReader implements FrameSource {
	@Override
	@NonNull2
	public List<Detection> getFrames(@NonNull2 VisionFrame frame) {
		Intrinsics.p(frame, "frame");
		return kotlin.collections.j.H();
	}
	
	@Override
	public void release() {

	}
}
