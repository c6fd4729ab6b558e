/*
 * Verifies each downloaded library zip in list order and stops at the first one that fails. A
 * failing entry has needUpdate cleared, the whole list is saved back as the current kernel config,
 * a failure pingback is sent when player parameters are set, and the stored kernel config is reset
 * under the DLController init lock.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;
import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import player.log.PlayerLog;
import player.params.PlayerParams;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.velreren.android.coreplayer.bigcore.DLController;

public final class LibVerifyTask implements Runnable {
    public final Context context;
    public final ArrayList libEntries;
    public final LibsVerManager updater;

    public LibVerifyTask(LibsVerManager libsVerManager, @NonNull ArrayList libraries, @NonNull Context context) {
        this.updater = libsVerManager;
        this.libEntries = libraries;
        this.context = context;
    }

    @Override
    public final void run() {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verify item start ");
        if (this.libEntries.isEmpty()) {
            return;
        }
        for (LibraryItem configEntry : (ArrayList<LibraryItem>) this.libEntries) {
            if (configEntry == null) {
                continue;
            }
            String zipSavingPath = LibPathUtils.getZipPath(this.context, configEntry);
            // Verification runs against the zip path built from the entry, using the manager's
            // shareHelper; entries that pass change nothing.
            if (!this.updater.shareHelper.verify(zipSavingPath, configEntry)) {
                configEntry.needUpdate = false;
                this.updater.saveConfigList(this.context, "CURRENT_KERNEL_CONFIG_V2", this.libEntries, true);
                ICommonParameter playerParams = PlayerParams.params;
                if (playerParams != null) {
                    playerParams.sendPlayerSoVerifyFailedPingback(zipSavingPath, true);
                }
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verify item failed  ", configEntry.toString());
                boolean lockAcquired = false;
                try {
                    // Waits at most 10 seconds for the init lock. If the lock is not obtained, the
                    // reset is skipped but the saved entry change and the pingback still stand,
                    // and the lock is released only when it was taken.
                    lockAcquired = DLController.getInstance().tryLockInit(10L, TimeUnit.SECONDS);
                    if (lockAcquired) {
                        this.updater.resetKernelConfig(this.context, false);
                    }
                } catch (InterruptedException interruptedException) {
                    ExceptionUtils2.reportException(interruptedException);
                    // Restores the interrupt flag cleared by the catch, so code further up the
                    // thread can still see the interruption.
                    Thread.currentThread().interrupt();
                } finally {
                    if (lockAcquired) {
                        DLController.getInstance().unLockInit();
                    }
                }
                // stop at the first item that fails verification
                break;
            }
        }
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " verify item end ");
    }
}
