/*
 * Row holder that EventBus calls on the main thread with VipVideoContentCardMessageEvent; it must
 * be registered with an EventBus to receive events.
 */
package app.vipcard;

import events.VipVideoContentCardMessageEvent;

import debug.DebugLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.v3.viewmodel.row.ScrollRowModel;

public final class VipVideoContentCard extends ScrollRowModel.ScrollRowHolder{
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipVideoContentCardMsgEvent(VipVideoContentCardMessageEvent msgEvent) {
        // Null events are ignored, and any other event logs a fixed line under VipCenterTag.
        if (msgEvent != null) {
            DebugLog.info("VipCenterTag", "handleVipVideoContentCardMsgEvent:0-0,mlist size:0");
            throw new NullPointerException();
        }
    }
}
