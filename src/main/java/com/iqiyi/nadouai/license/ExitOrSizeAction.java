/*
 * Zero-argument action selected by actionId. Id 0 clears pending activities and then kills the
 * current process. Id 1 returns a smaller UISize with its last two entries null, and any other id
 * returns a larger UISize with all five entries set.
 */
package com.iqiyi.nadouai.license;

import android.os.Process;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UISize;

public final class ExitOrSizeAction implements Function0 {
    public final int actionId;

    public ExitOrSizeAction(int actionId) {
        this.actionId = actionId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // Cleared first because nothing after killProcess runs in this process.
                PendingActivityManager.INSTANCE.clearPendingActivities();
                Process.killProcess(Process.myPid());
                return Unit.INSTANCE;
            case 1:
                return new UISize("26px", "30px", "30px", null, null);
            default:
                return new UISize("48px", "52px", "52px", "66px", "52px");
        }
    }
}
