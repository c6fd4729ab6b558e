/*
 * Keeps the shared plugin invoke record list current. updatePluginVersion builds a record from a
 * package, version and path, and moves that record to the end of PluginInvokeRecords.records while
 * holding a lock on the PluginInvokeRecords class.
 */
package app.plugin5;

import java.util.ArrayList;
import java.util.HashMap;

import com.velreren.crashreporter.PluginInvokeRecords;
import debug.DebugLog;
import org.velreren.android.plugin.ipc.cable.IPluginInfoFetcher;

public final class PluginRecorder {
    public volatile static PluginRecorder instance = null;
    public IPluginInfoFetcher pluginInfoFetcher;

    public static void updatePluginVersion(String pkgName, String pkgVersion, String path) {
        HashMap recordMap = PluginInvokeRecords.recordMap;
        synchronized (PluginInvokeRecords.class) {
            DebugLog.debugFormat("PluginInvokeRecords", "updatePluginPkgAndVersion pkgName: ", pkgName, " pkgVersion: ", pkgVersion);
            PluginInvokeRecords.Record record = new PluginInvokeRecords.Record(pkgName, pkgVersion, path);
            ArrayList records = PluginInvokeRecords.records;
            // Any equal record, as judged by Record.equals, is removed first, so a repeated update
            // leaves one entry at the tail and not a duplicate. remove drops only the first match.
            if (records.contains(record)) {
                records.remove(record);
                DebugLog.debugFormat("PluginInvokeRecords", "remove record: ", record);
            }
            records.add(record);
            DebugLog.debugFormat("PluginInvokeRecords", "put record: ", record);
        }
    }
}
