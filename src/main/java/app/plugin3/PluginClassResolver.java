/*
 * Resolves a class name to the name to load, using a fixed table filled once when the class
 * initializes. A name found as a key returns its mapped full name. A name already present as a
 * value is returned unchanged. Any other name is returned only if the class loader can find it.
 * Empty input and failed lookups give null, and a missing class is also reported. The lookup order
 * matters: both table checks come before any loading, so names in the table never trigger
 * Class.forName here.
 */
package app.plugin3;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.zaldaza.ExceptionUtils2;

public final class PluginClassResolver {
    /**
     * There are 23 entries with distinct keys and distinct values, so the mapping is one-to-one
     * and a value never needs mapping back. The map is public and mutable, and entries added later
     * also take part in resolution.
     */
    public static final ArrayMap<String, String> classMapping;


    static {
        classMapping = new ArrayMap<String, String>();

        classMapping.put("org.velreren.video.module.plugincenter.exbean.aux",
                "org.velreren.video.module.plugincenter.exbean.BuiltInInstance");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.com5",
                "org.velreren.video.module.plugincenter.exbean.OnLineInstance");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.lpt3",
                "org.velreren.video.module.plugincenter.exbean.SdcardInstance");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.com7",
                "org.velreren.video.module.plugincenter.exbean.RelyOnInstance");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.aux",
                "org.velreren.video.module.plugincenter.exbean.state.BasePluginState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.con",
                "org.velreren.video.module.plugincenter.exbean.state.DownloadFailedState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.com4",
                "org.velreren.video.module.plugincenter.exbean.state.InstallingState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.nul",
                "org.velreren.video.module.plugincenter.exbean.state.DownloadPausedState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.com1",
                "org.velreren.video.module.plugincenter.exbean.state.DownloadingState");
        // Values containing "$" are binary names of nested classes, the form Class.forName
        // accepts, so they stay loadable when they later fall through to the load step.
        classMapping.put("org.velreren.video.module.plugincenter.exbean.com9",
                "org.velreren.video.module.plugincenter.exbean.RelyOnInstance$RelyDownloadingState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.com9",
                "org.velreren.video.module.plugincenter.exbean.state.UninstallingState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.com6",
                "org.velreren.video.module.plugincenter.exbean.state.OriginalState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.com8",
                "org.velreren.video.module.plugincenter.exbean.state.UninstalledState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.com7",
                "org.velreren.video.module.plugincenter.exbean.state.UninstallFailedState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.lpt1",
                "org.velreren.video.module.plugincenter.exbean.RelyOnInstance$RelyOnUninstalledState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.lpt2",
                "org.velreren.video.module.plugincenter.exbean.RelyOnInstance$RelyOriginalState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.prn",
                "org.velreren.video.module.plugincenter.exbean.state.DownloadedState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.com8",
                "org.velreren.video.module.plugincenter.exbean.RelyOnInstance$RelyDownloadedState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.con",
                "org.velreren.video.module.plugincenter.exbean.BuiltInInstance$BuiltInDownloadedState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.com5",
                "org.velreren.video.module.plugincenter.exbean.state.OffLineState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.com2",
                "org.velreren.video.module.plugincenter.exbean.state.InstallFailedState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.nul",
                "org.velreren.video.module.plugincenter.exbean.BuiltInInstance$BuiltInIntallFailedState");
        classMapping.put("org.velreren.video.module.plugincenter.exbean.a.com3",
                "org.velreren.video.module.plugincenter.exbean.state.InstalledState");
    }

    /**
     * Callers must handle null, which means empty input or a name that could not be resolved.
     */
    @Nullable
    public static String resolveClassName(@Nullable String className) {
        // Null and "" both return null before the map or the class loader is touched.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // Example: "org.velreren.video.module.plugincenter.exbean.aux" returns
        // "org.velreren.video.module.plugincenter.exbean.BuiltInInstance".
        if (classMapping.containsKey(className)) {
            return classMapping.get(className);
        }
        // A full name already in the table, e.g. "...exbean.state.InstalledState", is returned as
        // it is without loading it. On an ArrayMap this value search is a linear scan.
        if (classMapping.containsValue(className)) {
            return className;
        }
        try {
            // This only tests that the class exists; the Class object is discarded. Class.forName
            // also initializes the class, so static initializers of an unmapped class run here.
            Class.forName(className);
            return className;
        } catch (ClassNotFoundException e) {
            ExceptionUtils2.reportException(e);
            return null;
        }
    }
}
