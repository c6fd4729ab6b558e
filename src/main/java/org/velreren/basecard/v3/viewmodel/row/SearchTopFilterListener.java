/*
 * Image view holder subscribed on the main thread to SearchTopFilterMessageEvent; for a non-null
 * event it casts item to String, throwing ClassCastException for other types and
 * NullPointerException for a null item.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import events.SearchTopFilterMessageEvent;
import app.holder.ImageViewHolder;

public final class SearchTopFilterListener extends ImageViewHolder {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleSearchTopFilterMessage(SearchTopFilterMessageEvent event) {
            if (event != null) {
                ((String) event.item).getClass();
            }
        }
    }
