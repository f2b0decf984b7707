/*
 * FrameSource whose getFrames returns a library-built list without reading the frame, and whose
 * release does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.List;

public final class EmptyFrameReader implements FrameSource {
	@Override
	@NonNull
	public List<Detection> getFrames(@NonNull VisionFrame frame) {
		Intrinsics.p(frame, "frame");
		return kotlin.collections.j.H();
	}
	
	@Override
	public void release() {

	}
}
