/*
 * Dex class loader that stores its most recently constructed instance in a static field for get(),
 * which returns null until one has been built.
 */
package com.velreren.lens.core.dynamic;

import dalvik.system.DexClassLoader;

class LensClassLoader extends DexClassLoader {
    private static LensClassLoader sInstance;

    public static LensClassLoader get() {
        return sInstance;
    }

    public LensClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        sInstance = this;
    }
}
