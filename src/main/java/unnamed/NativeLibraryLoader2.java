/*
 * Loads a native library by name from the first listed directory that holds its file, and
 * otherwise through System.loadLibrary. The directory list is the app's nativeLibraryDir followed
 * by /system/lib, built once and cached.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

public class NativeLibraryLoader2 {

  private static String[] libraryPaths;

  public static String[] getLibraryPaths(Context ctx) {
    if (libraryPaths != null) {
      return libraryPaths;
    }
    // A null context gets only /system/lib, and that result is not cached; once the list is
    // cached, later contexts are ignored.
    if (ctx == null) {
      return new String[] { "/system/lib" };
    }
    // get the list of paths
    ArrayList<String> paths = new ArrayList<String>();
    paths.add(getNativeLibraryDir(ctx));
    // add system library dir
    paths.add("/system/lib");
    // end: get the list of paths  
    String[] pathArray = new String[paths.size()];
    paths.toArray(pathArray);
    return libraryPaths = pathArray;
  }

  public static String getNativeLibraryDir(Context ctx) {
    return ctx.getApplicationInfo().nativeLibraryDir;
  }

  public static void loadLibrary(Context ctx, String name) throws UnsatisfiedLinkError {
    String[] paths = getLibraryPaths(ctx);
    String filename = System.mapLibraryName(name);
    for (String path : paths) {
      String libPath = path + "/" + filename;
      // Returns after the first file found even if its load throws an Exception;
      // UnsatisfiedLinkError is an Error, so it is not caught here.
      if (new File(libPath).exists()) {
        try {
          System.load(libPath);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }
    }
    // fallback to standard load library
    try {
      System.loadLibrary(name);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
