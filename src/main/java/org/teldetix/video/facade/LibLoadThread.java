/*
 * Loads the player's native libraries through DLController in one of two ways. Through run, on its
 * own thread, it holds DLController's init lock and signals waiting callers at the end. Through
 * loadLibs, it runs directly on the calling thread. The constructor flags choose whether local
 * init is used and whether a download event and path are set up.
 */
package org.teldetix.video.facade;

import android.content.Context;

import androidx.annotation.NonNull;

import core.event.TaldaTor;
import player.log.PlayerLog;
import org.velreren.android.coreplayer.bigcore.BigCoreLoadLogUtil;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.context.QyContext;
import player.callback3.PumaPlayerPool;
import player.ScreenFoldUtil;
import app.fingerprint.PlayerSwitches;

public final class LibLoadThread extends Thread {
    
    public final boolean onlyUseSimpleCore;
    public final boolean initLocal;
    public final boolean needDownloadSo;
    public final transient Context playerContext;
    
    public LibLoadThread(@NonNull Context context, boolean onlyUseSimpleCore, boolean initLocal, boolean needDownloadSo) {
        super("PlayerLoadLib");
        this.playerContext = context;
        this.onlyUseSimpleCore = onlyUseSimpleCore;
        this.initLocal = initLocal;
        this.needDownloadSo = needDownloadSo;
    }
    
    @Override
    public final void run() {
        // Timing is marked and reported only in the main process.
        boolean isMainProcess = QyContext.isMainProcess(playerContext);
        try {
            DLController.getInstance().lockInit();
            if (isMainProcess) {
                // The same tag is marked before and after loadLibs, bracketing it.
                BigCoreLoadLogUtil.markTiming("diy_load_lib");
            }
            loadLibs();
            if (isMainProcess) {
                BigCoreLoadLogUtil.markTiming("diy_load_lib");
            }
        } finally {
            DLController.getInstance().signalGetEffectiveLibPathCondition();
            // unblocked doPlay task
            DLController.getInstance().signalAllDoPlayCondition();
            DLController.getInstance().unLockInit();
            if (isMainProcess) {
                BigCoreLoadLogUtil.reportAndClear();
            }
        }
    }
    
    public final void loadLibs() {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " doInitAndLoadLib Thread is ", Thread.currentThread().getName(), " PLAYER_FULL_VERSION = ", "13.10.5.119");
        // Set before DLController.init and loadLib run.
        DLController.getInstance().setOnlyUseSimpleCore(this.onlyUseSimpleCore);
        Context finalPlayerContext = this.playerContext;
        boolean isMainProcess = QyContext.isMainProcess(finalPlayerContext);
        ScreenFoldUtil.isFoldScreen(QyContext.getAppContext());
        DLController.getInstance().init(finalPlayerContext, this.initLocal, true);
        DLController.getInstance().loadLib(new LibUpdateCallback());
        DLController.getInstance().applyPlayCore();
        // Only HostApp passes true here.
        if (needDownloadSo) {
            new TaldaTor(DLController.getInstance().getPlayCoreStatus().mCurrentKernelType).send();
            DLController.getInstance().setDownloadSoPath();
        }
        boolean isBigCore = DLController.getInstance().checkIsBigCore();
        if (isBigCore) {
            if (isMainProcess) {
                BigCoreLoadLogUtil.markTiming("diy_init_pool");
            }
            // The pool is built only when the loaded core is the big core and the pool switch is
            // on.
            if (PlayerSwitches.shouldUsePlayerPool()) {
                PumaPlayerPool.initPool();
            }
            if (isMainProcess) {
                BigCoreLoadLogUtil.markTiming("diy_init_pool");
            }
        }
    }
    
}
