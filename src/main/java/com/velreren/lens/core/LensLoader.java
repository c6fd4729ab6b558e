/*
 * Picks and builds the LensApi implementation for a load policy. Policy 0 returns the no-op API.
 * Policy 2 loads the named class from the plugin. Policy 4 first makes sure a plugin file copied
 * from the app's assets is in place, then loads the same way. A missing plugin or a failed
 * instantiation falls back to LensApi.NO_OP, unless ExceptionHandler rethrows in debug.
 */
package com.velreren.lens.core;

import android.content.Context;
import android.util.Log;

import com.velreren.lens.core.dynamic.Plugin;
import com.velreren.lens.core.dynamic.PluginLoader;
import com.velreren.lens.core.util.ExceptionHandler;
import com.velreren.lens.core.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

class LensLoader {
    private static final String TAG = "Lens_LensLoader";

    public LensLoader() {
    }

    /**
     * Any policy other than 0, 2 or 4 throws IllegalArgumentException. For example, 4 copies and
     * then loads, 2 only loads, and 0 touches no files.
     */
    public static LensApi load(Context context, String apiImplClass, int policy) {
        Log.i(TAG, "LensLoader#load:apiImplClass=" + apiImplClass + " policy=" + policy);
        if (policy != 0) {
            if (policy != 2) {
                if (policy == 4) {
                    copyFromAssetsAsPlugin(context);
                    return loadPluginLensApi(apiImplClass, LensApi.NO_OP);
                }
                throw new IllegalArgumentException("unknown policy " + policy);
            }
            return loadPluginLensApi(apiImplClass, LensApi.NO_OP);
        }
        return LensApi.NO_OP;
    }

    /**
     * The plugin is loaded with the context and debug flag read from Lens.get(), not from the
     * caller.
     */
    private static LensApi loadPluginLensApi(String className, LensApi lensApi) {
        Plugin plugin = PluginLoader.load(Lens.get().context, Lens.get().debug);
        if (plugin != null) {
            return loadLensApiSafe(plugin.classLoader, className, lensApi);
        }
        return lensApi;
    }

    /**
     * Needs a public no-argument constructor on className and a class assignable to LensApi. Any
     * Throwable, a ClassCastException included, yields the fallback unless throwIfDebug rethrows
     * it.
     */
    private static LensApi loadLensApiSafe(ClassLoader classLoader, String className, LensApi lensApi) {
        try {
            return (LensApi) classLoader.loadClass(className).newInstance();
        } catch (Throwable e) {
            ExceptionHandler.throwIfDebug(e);
            return lensApi;
        }
    }

    /**
     * Skips the copy when the file already ends in a zip end record. Otherwise it overwrites the
     * file from the asset lens_plugin.apk. IOExceptions are printed and swallowed, so the caller
     * still goes on to load the plugin.
     */
    private static void copyFromAssetsAsPlugin(Context context) {
        File pluginFile = PluginLoader.getPluginFile(context, "1.10.2");
        Log.i(TAG, "LensLoader#copyFromAssetsAsPlugin:" + pluginFile.getAbsolutePath());
        try {
            if (pluginFile.exists() && isValidZip(pluginFile)) {
                Log.d(TAG, "skip copy lens from assets");
                return;
            }
            Log.d(TAG, "copy lens from assets " + pluginFile.getAbsolutePath());
            IoUtils.copyStream(context.getAssets().open("lens_plugin.apk"), pluginFile);
            Log.i(TAG, "copyStream, length:" + pluginFile.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Checks for the end-of-central-directory signature ("PK\5\6") 22 bytes before the end of the file.
    private static boolean isValidZip(File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        try {
            // Assumes the zip has no trailing comment, which makes its end record exactly 22 bytes
            // long. A zip with a comment reads as invalid and gets copied again.
            randomAccessFile.seek(file.length() - 22);
            byte[] signature = new byte[4];
            randomAccessFile.read(signature);
            return Arrays.equals(signature, new byte[]{80, 75, 5, 6});
        } finally {
            randomAccessFile.close();
        }
    }
}
