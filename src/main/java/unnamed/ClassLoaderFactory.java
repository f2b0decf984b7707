/*
 * Builds an Android DelegateLastClassLoader over the given dex path, which looks in its own dex
 * path before the parent for most classes.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

/**
 * <b>class</b>: ClassLoaderFactory
 * <br>
 * <b>description</b>: 类加载工厂，用于生成需要加载类的加载器。
 */
public final class ClassLoaderFactory {

    public static DelegateLastClassLoader create(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
