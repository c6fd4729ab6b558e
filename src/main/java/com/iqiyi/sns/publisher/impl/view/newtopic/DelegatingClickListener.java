package com.iqiyi.sns.publisher.impl.view.newtopic;

import android.view.View;

import app.wechat.dialog.WithdrawMsgDialog;

public final class DelegatingClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    /**
     * Mode 0 clears the topic of a {@link MaterialTopicHelper}; any other mode
     * dismisses a {@link WithdrawMsgDialog} and reports {@code true} to its listener.
     *
     * @param t target
     * @param i mode
     */
    public DelegatingClickListener(Object t, int i) {
        mode = i;
        target = t;
    }

    @Override
    public void onClick(View view) {
        // target must match the mode: mode 0 casts to MaterialTopicHelper and any other mode to
        // WithdrawMsgDialog, so a mismatch throws ClassCastException.
        switch (mode) {
            case 0:
                ((MaterialTopicHelper) target).init();
                break;
            default:
                WithdrawMsgDialog t = (WithdrawMsgDialog) target;
                t.dialog.dismiss();
                // The dialog is dismissed before the listener is told of the choice.
                t.chooseListener.invoke(Boolean.TRUE);
                break;
        }
    }
}
