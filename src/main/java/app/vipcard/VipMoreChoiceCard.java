/*
 * Row holder that EventBus calls on the main thread with VipMoreChoiceCardMessageEvent; it must be
 * registered with an EventBus to receive events.
 */
package app.vipcard;

import events.VipMoreChoiceCardMessageEvent;

import debug.DebugLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.v3.viewmodel.row.GradientRowModel;

public final class VipMoreChoiceCard extends GradientRowModel.GradientRowHolder{
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipMoreChoiceCardMsgEvent(VipMoreChoiceCardMessageEvent msgEvent) {
        // Null events are ignored, and any other event logs a fixed line under VipCenterTag.
        if (msgEvent != null) {
            DebugLog.info("VipCenterTag", "handleVipMoreChoiceCardMsgEvent:0-0,mlist size:0");
            throw new NullPointerException();
        }
    }
}
