/*
 * Detects whether a directory tree changed between two scans. Each Snapshot walks the tree
 * recursively and records the size and modification time of each file by name. isUnchanged
 * compares the previous and current snapshots, so both setters must be called before it, or it
 * returns false.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DirectorySnapshotDiff {
    private Snapshot current = null;
    private Snapshot previous = null;

    class FileInfo {
        private long lastModified;
        private String name;
        private long size;

        long getLastModified() {
            return this.lastModified;
        }

        long getSize() {
            return this.size;
        }

        FileInfo(String name, long size, long lastModified) {
            this.name = name;
            this.size = size;
            this.lastModified = lastModified;
        }
    }

    class Snapshot {
        private Map<String, FileInfo> files;

        Map<String, FileInfo> getFiles() {
            return this.files;
        }

        /**
         * Scans eagerly, so the snapshot reflects the tree as it was at construction time.
         */
        Snapshot(File file) {
            this.files = new HashMap();
            this.files.clear();
            scanDirectory(file);
        }

        private void scanDirectory(File file) {
            // listFiles can return null on an I/O error, in which case that directory contributes
            // nothing.
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (int i = 0; i < listFiles.length; i++) {
                        scanDirectory(listFiles[i]);
                    }
                }
            } else if (file.isFile()) {
                addFile(file.getName(), file.length(), file.lastModified());
            }
        }

        private void addFile(String name, long size, long lastModified) {
            // Empty files and files with no known modification time are left out, so they never
            // affect the comparison.
            if (name != null && name.length() > 0 && size > 0 && lastModified > 0) {
                FileInfo fileInfo = new FileInfo(name, size, lastModified);
                // Keyed by bare file name, so when two subdirectories hold the same name only the
                // first one scanned is kept.
                if (!this.files.containsKey(name)) {
                    this.files.put(name, fileInfo);
                }
            }
        }
    }

    private boolean isSameSnapshot(Snapshot snapshot, Snapshot other) {
        // Every file in snapshot must appear in other with equal size and modification time. Files
        // present only in other are not seen here, which is why isUnchanged also compares the
        // counts.
        if (snapshot == null || snapshot.getFiles() == null || other == null || other.getFiles() == null) {
            return false;
        }
        Map<String, FileInfo> files = snapshot.getFiles();
        Map<String, FileInfo> otherFiles = other.getFiles();
        for (Map.Entry<String, FileInfo> entry : files.entrySet()) {
            String name = entry.getKey();
            FileInfo fileInfo = entry.getValue();
            if (otherFiles.containsKey(name)) {
                FileInfo otherInfo = otherFiles.get(name);
                if (fileInfo.getSize() != otherInfo.getSize() || fileInfo.getLastModified() != otherInfo.getLastModified()) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public void setPreviousSnapshot(File file) {
        this.previous = new Snapshot(file);
    }

    public void setCurrentSnapshot(File file) {
        this.current = new Snapshot(file);
    }

    public boolean isUnchanged() {
        Snapshot snapshot = this.current;
        // Example: previous holds a.txt at 100 bytes, and current holds the same a.txt plus b.txt,
        // so the counts 1 and 2 differ and the result is false.
        if (snapshot == null || this.previous == null || snapshot.getFiles().size() != this.previous.getFiles().size() || !isSameSnapshot(this.previous, this.current)) {
            return false;
        }
        return true;
    }
}
