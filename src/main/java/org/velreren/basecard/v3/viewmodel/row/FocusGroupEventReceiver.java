/*
 * Row view holder that subscribes to FocusGroupMessageEvent on the main thread; the handler body
 * is empty, so a delivered event changes nothing.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.FocusGroupMessageEvent;

public final class FocusGroupEventReceiver extends EventRowModel.BaseRowViewHolder
{

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFocusGroupEventBusMessage(FocusGroupMessageEvent event)
    {
    }

}
