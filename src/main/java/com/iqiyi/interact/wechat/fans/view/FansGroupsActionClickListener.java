/*
 * Handles one click in one of two modes. Mode 0 treats the target as a FansGroupsView and switches
 * it into apply mode, showing the apply view and hiding the placeholder. Any other mode treats the
 * target as an IMChatSettingActivity and blacklists the chat's session user: it saves a roster
 * entry flagged as blacklisted, selects the blacklist switch, and then asks the HTTP helper to add
 * the user.
 */
package com.iqiyi.interact.wechat.fans.view;

import android.view.KeyEvent;
import android.view.View;

import com.iqiyi.im.ui.activity.IMChatSettingActivity;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import im.http.IMChatBlackHttpHelper;
import app.contacts.RosterDao;

public final class FansGroupsActionClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * The mode decides which type this is cast to in onClick, so a mismatched pair throws
     * ClassCastException on click.
     */
    public final KeyEvent.Callback target;

    public FansGroupsActionClickListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FansGroupsView fansGroupsView = (FansGroupsView) this.target;
                int i = FansGroupsView.TAG_FLAG;
                fansGroupsView.setApplyMode(true);
                fansGroupsView.applyView.setVisibility(View.VISIBLE);
                fansGroupsView.placeholderView.setVisibility(View.GONE);
                return;
            default:
                IMChatSettingActivity iMChatSettingActivity = (IMChatSettingActivity) this.target;
                long sessionId = iMChatSettingActivity.sessionId;
                // Mark the user as blacklisted locally
                AccountEntity accountEntity = new AccountEntity();
                accountEntity.setBlackName(true);
                accountEntity.setUid(sessionId);
                RosterDao.update(accountEntity);
                iMChatSettingActivity.blacklistSwitch.setSelected(true);
                IMChatBlackHttpHelper.getInstance().addToBlacklist(iMChatSettingActivity, iMChatSettingActivity.sessionId);
                return;
        }
    }
}
