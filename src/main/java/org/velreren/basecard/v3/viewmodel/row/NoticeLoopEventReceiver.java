/*
 * Row view holder subscribing to LoopMessageEvent on the posting thread, since no thread mode is
 * set; it reacts only to "noticeLoopStart" and "noticesCRStop" data.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;

import events.LoopMessageEvent;

public final class NoticeLoopEventReceiver extends EventRowModel.BaseRowViewHolder
{

    @Subscribe
    public void handleLoopMessage(LoopMessageEvent event)
    {
        if (event != null)
        {
            // event.data is cast to String, so any other type throws ClassCastException; null data
            // matches neither command and is ignored.
            if ("noticeLoopStart".equals((String) event.data))
            {
                throw null;
            }
            if ("noticesCRStop".equals((String) event.data))
            {
                throw null;
            }
        }
    }
}
