/*
 * Handles a click on the no-display action: it reports a msg_no_display event, then asks
 * PrivateSessionManager to switch on hiding for the message's session, with a StrangerCallback
 * built from the same presenter and message.
 */
package app.chat.list;

import android.view.View;

import com.iqiyi.qyimsdk.bean.MessageModule;

import app.im.model.PrivateSessionManager;

public final class NoDisplayClickListener implements View.OnClickListener {
    public final MessageModuleAdapter presenter;
    public final MessageModule message;

    public NoDisplayClickListener(MessageModuleAdapter presenter, MessageModule message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.reportEvent(this.message, "20", "msg_no_display");
        // The numeric session id is turned into a string to serve as the other user's id.
        String otherUid = String.valueOf(this.message.sessionId);
        // Sets the hide switch on, with 0, and passes StrangerCallback as the callback.
        PrivateSessionManager.getInstance().setHideSwitch(otherUid, true, 0L, new StrangerCallback(this.presenter, this.message));
    }
}
