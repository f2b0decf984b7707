/*
 * Loads a native library by name through SoLoader and returns its result.
 */
package unnamed;

import com.facebook.soloader.SoLoader;

public class NativeLibraryLoader implements LibraryLoader {
    @Override
    public boolean loadLibrary(String libname) {
        return SoLoader.loadLibrary(libname);
    }
}
