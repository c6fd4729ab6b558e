/*
 * Run on the main thread when the plugin it is keyed to sends a NOTIFY_HOST result.
 */
package org.velreren.android.plugin.ipc;

public interface ResultCallback {
    void onResult();
}
