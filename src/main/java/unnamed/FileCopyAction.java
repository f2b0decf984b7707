/*
 * Strategy called to copy one file from source to target. followLinks chooses whether symbolic
 * links are followed, and the returned CopyActionResult tells the caller how to continue.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.nio.file.Path;

import kotlin.io.path.CopyActionResult;

@SinceVersion(version = "1.8")
@ExperimentalMarker
public interface FileCopyAction {
    @NonNull
    CopyActionResult copyFile(@NonNull Path source, @NonNull Path target, boolean followLinks);
}
