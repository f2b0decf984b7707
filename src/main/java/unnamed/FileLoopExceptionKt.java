/*
 * Only constructs a FileSystemLoopException for the given path; throwing it is left to the caller.
 */
package unnamed;

import java.nio.file.FileSystemLoopException;

public final class FileLoopExceptionKt {
   public static FileSystemLoopException createLoopException(String file) {
      return new FileSystemLoopException(file);
   }
}
