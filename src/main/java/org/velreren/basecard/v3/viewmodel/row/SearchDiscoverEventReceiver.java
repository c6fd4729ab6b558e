/*
 * Row holder that listens on the main thread for ChangeMessageEvent and acts only on the
 * "CHANGE_SEARCH_DISCOVER_SHOW_ITEM" data, choosing a path by its searchState field.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.ChangeMessageEvent;

public final class SearchDiscoverEventReceiver extends RowModelBase.RowHolder
{

    public int searchState;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeMessageEvent(ChangeMessageEvent event)
    {
        if (event != null)
        {
            String s = (String) event.data;
            // getClass() throws NullPointerException on null data, and the cast above throws
            // ClassCastException on non-String data.
            s.getClass();
            if (s.equals("CHANGE_SEARCH_DISCOVER_SHOW_ITEM"))
            {
                int state = searchState;
                // Writing the read value back leaves searchState unchanged; a value of 1 skips
                // both checks below.
                searchState = state;
                if (state != 1)
                {
                    if (state == 2)
                    {
                        throw null;
                    }
                    if (state == 3)
                    {
                        throw null;
                    }
                }
                throw null;
            }
        }
    }
}
