/*
 * EventBus subscriber on a GradientRowHolder that handles background-alpha change events on the
 * main thread. It drops null events and any event whose storage differs from the action string.
 * When the row's card leads to a page base, it goes on only for the holder at adapter position 0.
 * If page_t and page_st are both null, it calls ColorUtils2.setBackgroundColorNoAlpha.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.PageBase;
import org.velreren.basecard.v3.utils.CardUtils;

import app.events.EventTypeF;
import app.graphics.ColorUtils2;

public final class BgColorEventHandler extends GradientRowModel.GradientRowHolder {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeBgColor(EventTypeF eventData) {
        if (eventData == null) {
            return;
        }

        // storage is cast to String, so the event must carry a String there.
        if (!((String) eventData.storage).equals("ACTION_CHANGE_BG_ALPHA")) {
            return;
        }

        if (Objects.nonNull(null)) {
            final Card card = CardUtils.getCardFromRow(null);
            // A missing card, page or pageBase ends handling without any change.
            if (card == null || card.page == null || card.page.pageBase == null) {
                return;
            }
            PageBase pageBase = card.page.pageBase;
            final String page_t = pageBase.page_t;
            final String page_st = pageBase.page_st;
            final int pos = getAdapterPosition();
            // NO_POSITION (-1) maps to 0, so a holder without a bound position is still treated as
            // the first row.
            final int rPos = pos == RecyclerView.NO_POSITION ? 0 : pos;
            if (rPos != 0 ){
                return ;
            }
            if (TextUtils.equals(page_t, null) && TextUtils.equals(page_st, null)) {
                ColorUtils2.setBackgroundColorNoAlpha(0, null);
            }
        }
    }
}
