/*
 * Click handler that closes the bubble popup if there is one and sends a settings pingback for two
 * kinds of account. It then opens the circle wall for the user in every case.
 */
package app.menu;

import android.view.View;

import app.contacts.DaoRegistry;
import app.contacts.SessionDao;
import app.launch.CircleWallLauncher;
import app.pingback4.ImPingbackEvent;
import bubble.BubblePopup;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import entity.SessionEntity;

public final class InformClickListener implements android.view.View.OnClickListener {
    /** Click data. */
    public final ClickData data;

    public InformClickListener(ClickData data) {
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        ClickData d = data;
        long userId = d.userId;
        BubblePopup popup = d.callback;
        if (popup != null) {
            popup.dismiss();
        }
        // Special accounts and the fixed id 100000000 get different rpage, block and rseat values;
        // any other user sends no pingback.
        if (OfficialAccountUtils.isSpecialAccount(userId)) {
            DaoRegistry.pendingDao.getClass();
            SessionEntity s = SessionDao.getSession(0, userId);
            ImPingbackEvent ev = new ImPingbackEvent();
            ev.type = "20";
            ev.rpage = "inform";
            ev.block = "500200";
            ev.rseat = "inform_set";
            // A missing session gives an empty message id rather than null.
            ev.messageId = s != null ? s.messageId : "";
            ev.send3();
        } else if (userId == 100000000L) {
            DaoRegistry.pendingDao.getClass();
            SessionEntity s = SessionDao.getSession(0, userId);
            ImPingbackEvent ev = new ImPingbackEvent();
            ev.type = "20";
            ev.rpage = "sysinform";
            ev.block = "800101";
            ev.rseat = "sysinform_set";
            ev.messageId = s != null ? s.messageId : "";
            ev.send3();
        }
        // Runs for every user, whichever pingback branch was taken.
        CircleWallLauncher.open(d.activity, userId);
    }
}
