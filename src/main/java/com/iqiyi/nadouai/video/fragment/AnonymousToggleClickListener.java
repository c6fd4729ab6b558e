/*
 * Toggles a video's anonymous switch in the share panel, reports the tap as a click pingback,
 * tells the share module and saves the new state. The fragment's anonymousSwitchOn field is
 * written first, and the switch, the module call and the stored flag all read it.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.View;

import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import app.util.PlayerHelper;

import app.storage2.MmkvFactory;
import debug.DebugLog;

import org.velreren.video.module.api.IShareApi;
import org.velreren.video.module.v2.ModuleManager;

/**
 * 匿名开关点击监听器
 *
 * */
public final class AnonymousToggleClickListener implements View.OnClickListener {

    public final ShareDialogFragment presenter;

    public AnonymousToggleClickListener(ShareDialogFragment dialog) {
        this.presenter = dialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialogFragment dialog = presenter;
        VideoItem videoItem = dialog.videoItem;

        // Any status other than 0 ignores the tap completely, with no state change and no
        // pingback.
        if (videoItem.videoStatus != 0) {
            return;
        }

        // The new state is the inverse of what the switch shows now, e.g. an unselected switch
        // gives true and rseat "open_niming".
        boolean newState = !dialog.anonymousSwitch.isSelected();
        dialog.anonymousSwitchOn = newState;

        VideoItem item = dialog.videoItem;
        String rpage = dialog.getPingbackBlock();
        String btype = dialog.isMoreMode ? "more" : "share_panel";
        String rseat = dialog.anonymousSwitchOn ? "open_niming" : "close_niming";
        PlayerHelper.sendClickPingback(item, rpage, btype, rseat);

        dialog.anonymousSwitch.setSelected(dialog.anonymousSwitchOn);

        boolean state = dialog.anonymousSwitchOn;
        IShareApi api = ModuleManager.getModule("share", IShareApi.class);
        if (api != null) {
            api.updateAnonymousSwitch(state);
        }

        boolean on = dialog.anonymousSwitchOn;
        try {
            // A native-library link failure while writing is only logged, so the UI and module
            // keep the new state even when it isn't stored.
            MmkvFactory.getInstance("sp_default_sp_name_lite").edit().putBoolean("anonymous_switch_status", on).apply();
        } catch (UnsatisfiedLinkError e) {
            DebugLog.errorException("SpUtils", e);
        }
    }
}
