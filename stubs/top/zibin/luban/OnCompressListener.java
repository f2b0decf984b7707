package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's OnCompressListener (top.zibin:Luban, not served): the callbacks of one
 * compression.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
