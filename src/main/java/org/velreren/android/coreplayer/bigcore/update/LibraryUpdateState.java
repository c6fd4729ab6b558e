/*
 * Collects the prefixes of a set of libraries and tracks whether every one was marked valid.
 * isReady reports whether the set as a whole can be used.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.text.TextUtils;

import java.util.HashSet;

public final class LibraryUpdateState {
    public long timestamp;
    public HashSet<String> zipIds;
    public String appVersion;
    public boolean allReady;

    public LibraryUpdateState() {
        zipIds = new HashSet<>(8);
        this.appVersion = "5";
        allReady = true;
    }

    public final void addLibraryState(LibsVerManager.LibraryHolder libraryHolder) {
        if (libraryHolder != null && libraryHolder.library != null) {
            // Stores the full getLibPrefix string, not the raw zipId, so a new version or md5
            // counts as a different entry.
            String zipId = LibPathUtils.getLibPrefix(libraryHolder.library);
            zipIds.add(zipId);
            if (!libraryHolder.valid) {
                allReady = false;
            }
        }
    }

    public final boolean isReady() {
        // False until at least one library has been added, and false for good once any invalid
        // library was added.
        return allReady && !zipIds.isEmpty() && !TextUtils.isEmpty(appVersion);
    }

    // 所有字段保持默认值
    public LibraryUpdateState(int unused) {
    }
}
