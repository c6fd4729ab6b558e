/*
 * Removes one key from UploadHelper's shared cancel-key set when run; saveKeyTemply posts it ten
 * seconds after adding that key.
 */
package com.iqiyi.sdk.cloud.upload.api;

import player.core.PlayerHelper;

public final class RemoveKeyRunnable implements Runnable {
    public final String key;
    public RemoveKeyRunnable(String key) {//remove id task, 10s to wait for response
        this.key = key;
    }

    @Override
    public final void run() {
        PlayerHelper.logDebug("UploadHelper", ":remove key " + key);
        UploadHelper.getCancelTaskKeys().remove(key);
    }
}
