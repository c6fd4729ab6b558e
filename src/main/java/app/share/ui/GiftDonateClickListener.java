/*
 * Handles a tap on the donate entry of the share panel. It reports the click, then either opens a
 * web page or dismisses the panel and asks the player module for a half-screen action that carries
 * the gift tip. The gift's giftVideoUrl code chooses the branch, and the panel state comes from
 * the SharePanel behind the callback adapter.
 */
package app.share.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.share.ShareUtils;
import app.elvero.ElveRoUtils;

import com.iqiyi.nadouai.profile.ShareCallbackAdapter;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.ShareHelper;

import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.player.exbean.HalfPlayActionData;
import org.velreren.video.module.v2.ModuleManager;

public final class GiftDonateClickListener implements View.OnClickListener {
    public final ShareModuleData.GiftVideo gift;
    public final ShareCallbackAdapter panel;

    public GiftDonateClickListener(ShareCallbackAdapter panel, ShareModuleData.GiftVideo gift) {
        this.panel = panel;
        this.gift = gift;
    }

    @Override
    public final void onClick(View v) {
        String giftVideoUrl = gift.giftVideoUrl;
        boolean h5Donate = !"5".equals(giftVideoUrl);
        // Unless the code is "5", the URL is read from giftDuration; for "5" it is read from
        // giftJumpUrl.
        String actionUrl = h5Donate ? gift.giftDuration : gift.giftJumpUrl;
        String giftTip = gift.giftTip;

        SharePanel p = (SharePanel)panel.callback;
        ElveRoUtils.sendClick(
                ShareHelper.resolveRpage(p.shareBean),
                "share_panel_donate", "click_donate", "20", p.shareBean);

        // Code "4" also counts as h5Donate, so actionUrl here is giftDuration. An empty value does
        // nothing, and with no activity the panel stays open.
        if ("4".equals(giftVideoUrl)) {
            if (TextUtils.isEmpty(actionUrl)) {
                return;
            }
            Activity a = p.activity;
            if (a != null) {
                ShareUtils.openShareWebview2(a, actionUrl, "", "SNSSharePopWindowV2");
                p.dismissWith(0);
            }
            return;
        }

        // showPanel is true only for code "5" with a non-empty giftJumpUrl. It decides whether a
        // DonateCallback is attached, and arg5 is set to its negation.
        boolean showPanel = !h5Donate && !StringUtils.isEmpty(actionUrl);

        p.dismissWith(0);

        HalfPlayActionData data = new HalfPlayActionData();
        data.setAction(6);
        data.setArg4(giftTip);
        data.setArg5(!showPanel);
        if (showPanel) {
            data.setObj(new DonateCallback(p, actionUrl));
        }
        ModuleManager.getModule("player", IPlayerApi.class).doHalfPlayAction(data);
    }
}
