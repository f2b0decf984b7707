package top.zibin.luban;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Luban image compressor (top.zibin:Luban, not served): only the builder members
 * the app calls. It does not compress: launch() hands each loaded file back unchanged, as Luban
 * does for files under its ignoreBy size, through the listener on the main thread (onStart, then
 * onSuccess, or onError when the file does not exist).
 */
public class Luban {
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final List<String> paths = new ArrayList<>();
        private OnCompressListener listener;

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            if (listener == null) {
                return;
            }
            final OnCompressListener l = listener;
            Handler main = new Handler(Looper.getMainLooper());
            for (final String path : paths) {
                final File file = new File(path);
                main.post(() -> {
                    l.onStart();
                    if (file.exists()) {
                        l.onSuccess(file);
                    } else {
                        l.onError(new java.io.FileNotFoundException(path));
                    }
                });
            }
        }
    }
}
