/*
 * Handles a tap on one entry of a menu whose item types and texts sit at the same index in two
 * parallel lists in ClickData. It closes the popup, routes the entry's text by its type, then
 * sends a jump pingback for special or system accounts. The rpage, block and rseat values match
 * InformClickListener except for the _jump suffix.
 */
package app.menu;

import android.app.Activity;
import android.view.View;

import app.contacts.DaoRegistry;
import app.contacts.SessionDao;
import app.paopao.BizRouter;
import app.paopao2.PaopaoJumper;
import app.pingback4.ImPingbackEvent;
import bubble.BubblePopup;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import entity.SessionEntity;

import java.util.ArrayList;

public final class JumpClickListener implements android.view.View.OnClickListener {
    /** Click data. */
    public final ClickData data;
    /** Position. */
    public final int position;

    public JumpClickListener(ClickData data, int position) {
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ClickData d = data;
        Activity activity = d.activity;
        ArrayList ids = d.menuItemIds;
        ArrayList texts = d.menuTexts;
        BubblePopup popup = d.callback;
        if (popup != null) {
            popup.dismiss();
        }
        int pos = position;
        // Both lists are checked, so a position past either one does nothing beyond closing the
        // popup. For example, position 2 with ids of size 2 skips both routing and the pingback.
        if (pos < ids.size() && pos < texts.size()) {
            int type = ((Integer) ids.get(pos)).intValue();
            Object text = texts.get(pos);
            // Type 2 passes the text to the business JSON router; any other type hands it to
            // PaopaoJumper.openWebPage.
            if (type == 2) {
                BizRouter.routeBizJson(activity, (String) text);
            } else {
                PaopaoJumper.openWebPage(activity, (String) text, "IMFeiGeChatActivity,IMFeiGeChatActivity");
            }
            // The pingback is sent only when a route was attempted, not for an out-of-range
            // position.
            long userId = d.userId;
            if (OfficialAccountUtils.isSpecialAccount(userId)) {
                DaoRegistry.pendingDao.getClass();
                SessionEntity s = SessionDao.getSession(0, userId);
                ImPingbackEvent ev = new ImPingbackEvent();
                ev.type = "20";
                ev.rpage = "inform";
                ev.block = "500200";
                ev.rseat = "inform_jump";
                ev.messageId = s != null ? s.messageId : "";
                ev.send3();
            } else if (userId == 100000000L) {
                DaoRegistry.pendingDao.getClass();
                SessionEntity s = SessionDao.getSession(0, userId);
                ImPingbackEvent ev = new ImPingbackEvent();
                ev.type = "20";
                ev.rpage = "sysinform";
                ev.block = "800101";
                ev.rseat = "sysinform_jump";
                ev.messageId = s != null ? s.messageId : "";
                ev.send3();
            }
        }
    }
}
