/*
 * Factory bound to one file path. Each synchronized create call builds a new FileStorage on that
 * same file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class FileStorageFactory implements StorageFactory {
    private final File file;
    private Storage cachedStorage;

    public FileStorageFactory(String path) {
        this.file = new File(path);
    }

    @Override
    public synchronized Storage create() throws IOException {
        return new FileStorage(file);
    }
}
