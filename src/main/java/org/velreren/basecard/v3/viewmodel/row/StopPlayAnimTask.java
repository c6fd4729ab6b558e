/*
 * Runnable posted by scheduleAnim: when run, it calls startPlayAnim on _this, passing holder,
 * fromPlatForm as fromUser and message as from. Any Throwable is rethrown in debug builds and
 * logged otherwise, so in release builds a failure does not escape to the main looper.
 */
package org.velreren.basecard.v3.viewmodel.row;

import debug.DebugLog;

import com.velreren.qyui.utils.Logger2;

public final class StopPlayAnimTask implements Runnable {
    public final IpAnimRowModel.IpAnimRowHolder _this;
    public final IpAnimRowModel.IpAnimRowHolder holder;
    public final boolean fromPlatForm;
    public final String message;

    public StopPlayAnimTask(IpAnimRowModel.IpAnimRowHolder _this, IpAnimRowModel.IpAnimRowHolder holder, boolean fromPlatForm, String message) {
        this._this = _this;
        this.holder = holder;
        this.fromPlatForm = fromPlatForm;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            _this.startPlayAnim(holder, fromPlatForm, message);
        } catch (Throwable e) {
            if (DebugLog.enabled) {
                throw e;
            } else {
                Logger2.error("CombinedRowModelForAnim", "stopPlayAnim  error " + e.getMessage());
            }
        }
    }
}
