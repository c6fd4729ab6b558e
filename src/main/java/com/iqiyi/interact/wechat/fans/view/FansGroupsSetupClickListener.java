/*
 * Handles the group setup button. A logged-in user gets the view's join dialog at once. Anyone
 * else is sent to the lite login with the "apply_join" tag and a FansGroupsSuccessCallback bound
 * to the view. In both cases, when the view's context is a FansGroupsActivity, a pingback with
 * "setup_group" and "click_setup" and an empty parameter map is sent.
 */
package com.iqiyi.interact.wechat.fans.view;

import android.content.Context;
import android.view.View;

import com.iqiyi.interact.wechat.fans.activity.FansGroupsActivity;

import app.common2.PassportUtils;

import java.util.LinkedHashMap;

public final class FansGroupsSetupClickListener implements View.OnClickListener {

    public final FansGroupsView view;

    public FansGroupsSetupClickListener(FansGroupsView fansGroupsView) {
        this.view = fansGroupsView;
    }

    @Override
    public final void onClick(View view) {
        FansGroupsActivity fansGroupsActivity;
        int i = FansGroupsView.TAG_FLAG;
        if (PassportUtils.isLogin()) {
            this.view.showJoinDialog();
        } else {
            FansGroupsView fansGroupsView = this.view;
            PassportUtils.openLiteWithCallback(fansGroupsView.getContext(), "apply_join", new FansGroupsSuccessCallback(fansGroupsView));
        }
        Context context = this.view.getContext();
        // Any other context type leaves the activity null, and the pingback is skipped.
        if (context instanceof FansGroupsActivity) {
            fansGroupsActivity = (FansGroupsActivity) context;
        } else {
            fansGroupsActivity = null;
        }
        if (fansGroupsActivity != null) {
            int flag = FansGroupsActivity.PAGE_FLAG;
            fansGroupsActivity.sendPingback("20", "setup_group", new LinkedHashMap<>(), "click_setup");
        }
    }
}
