package unnamed;

import java.nio.file.Path;

import kotlin.io.path.CopyActionResult;

@SinceVersion(version = "1.8")
@ExperimentalMarker
public interface FileCopyAction {
    /**
     * Copies source to target; followLinks decides whether symbolic links are resolved.
     */
    @NonNull2
    CopyActionResult copyFile(@NonNull2 Path source, @NonNull2 Path target, boolean followLinks);
}
