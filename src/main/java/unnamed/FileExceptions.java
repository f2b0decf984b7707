/*
 * Builds, without throwing, a NoSuchFileException naming both files and the reason.
 */
package unnamed;

import java.nio.file.NoSuchFileException;

public final class FileExceptions {
    public static NoSuchFileException newNoSuchFileException(String file, String otherFile, String reason) {
        return new NoSuchFileException(file, otherFile, reason);
    }
}
