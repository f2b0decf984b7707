/*
 * Records a file's device number, inode and symbolic-link flag. The values come either from an
 * open descriptor through fstat or from a path through lstat, so two identities can be compared
 * field by field. Every failure of either stat call is raised as an IOException.
 */
package unnamed;

import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Device, inode and symlink flag of a file, as reported by fstat or lstat.
 */
final class FileIdentity {
  final long device;
  final long inode;
  final boolean symlink;

  FileIdentity(long device, long inode, boolean symlink) {
    this.device = device;
    this.inode = inode;
    this.symlink = symlink;
  }

  static FileIdentity fromFileDescriptor(FileDescriptor fd) throws IOException {
    StructStat stat = callWrapped(() -> Os.fstat(fd));
    return new FileIdentity(stat.st_dev, stat.st_ino, OsConstants.S_ISLNK(stat.st_mode));
  }

  static FileIdentity fromPath(String path) throws IOException {
    // lstat does not follow a final symlink, so a path that names a link gives symlink true and
    // the link's own device and inode.
    StructStat stat = callWrapped(() -> Os.lstat(path));
    return new FileIdentity(stat.st_dev, stat.st_ino, OsConstants.S_ISLNK(stat.st_mode));
  }

  /**
   * Any Throwable from the call, including ErrnoException, is rethrown as an IOException that
   * carries it as the cause.
   */
  private static <T> T callWrapped(Callable<T> fn) throws IOException {
    try {
      return fn.call();
    } catch (Throwable e) {
      throw new IOException(e);
    }
  }
}
