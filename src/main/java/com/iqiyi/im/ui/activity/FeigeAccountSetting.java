/*
 * Settings screen for one chat session's do-not-disturb flag. onCreate reads the session id from
 * the intent, sets up the title bar and the switch row, draws the switch from the locally stored
 * session through updateSwitchState and sends a page-view pingback. Tapping the row sends a click
 * pingback and asks the server, through IMHttpHelper, to set the opposite flag, handing the result
 * to a DisturbCallback.
 */
package com.iqiyi.im.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.im.ui.view.IMCommonTitleBar;
import com.iqiyi.qyim.R;

import java.util.ArrayList;

import org.velreren.context.font.FontUtils;

import entity.FeigeTopDisturbStatusEntity;
import im.http.IMHttpHelper;
import app.imchat.ImRootActivity;
import app.im.model.DisturbCallback;
import app.im.model.MsgCenterHelper;
import app.pingback4.ImPingbackEvent;
import app.pingback4.ImPingbackSender;

public class FeigeAccountSetting extends ImRootActivity implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    public Long sessionId;

    public ImageView switchView;

    /**
     * The switch shows on only when a stored session exists and its no-disturb flag is 1; a
     * missing session or any other flag shows it off.
     */
    public final void updateSwitchState() {
        FeigeSessionEntity session = MsgCenterHelper.getInstance().findSession(0L, sessionId);
        if (session != null && session.getIsNoDisturb() == 1) {
            switchView.setSelected(true);
        } else {
            switchView.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Goes back only when the clicked view has the left container's id; a click on the title
        // bar itself carries the bar's own id and matches no branch.
        if (id == R.id.title_bar_left_container) {
            super.onBackPressed();
        } else if (id == R.id.feige_msg_ignore_ll) {
            // The pingback records the action the tap will take: close_clk when the switch is
            // currently on, open_clk when it is off.
            String rseat = switchView.isSelected() ? "close_clk" : "open_clk";
            ImPingbackSender.getInstance();
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_disturb";
            event.block = "disturb_btn";
            event.rseat = rseat;
            // The page the switch was opened from goes in s2, the source page of the pingback.
            event.s2 = "msgdetail_" + sessionId;
            event.send3();
            // Requests the opposite of the shown state: a selected switch sends 0 and an
            // unselected one sends 1. The switch is not flipped here, so what it shows changes
            // only when updateSwitchState runs again.
            final int switchState = switchView.isSelected() ? 0 : 1;
            long sessionId2 = sessionId;
            ArrayList<FeigeTopDisturbStatusEntity> topInfoList = new ArrayList<>();
            FeigeTopDisturbStatusEntity entity = new FeigeTopDisturbStatusEntity();
            entity.accountId = sessionId2;
            entity.disturbFlag = switchState;
            topInfoList.add(entity);

            IMHttpHelper.syncTopAndDisturbStatus(topInfoList,
                    new DisturbCallback(sessionId2, switchState, this));
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_feige_account_setting_layout);
        applyStatusBarSkin("IMSettingActivity");
        // 初始化页面
        if (getIntent() != null) {
            // A missing extra gives session id 0.
            sessionId = getIntent().getLongExtra("EXTRA_SESSION_ID", 0L);
        }

        // 标题栏
        IMCommonTitleBar titleBar = findViewById(R.id.im_setting_title_bar);
        titleBar.setOnClickListener(this);
        titleBar.getLeftView().setOnClickListener(this);
        TextView title = titleBar.getCenterView();
        title.setText(getString(R.string.im_feige_ignore_setting_title));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontUtils.getDpFontSizeByKey("base_font_size_4-2"));


        RelativeLayout ll_pp_redpacket = findViewById(R.id.feige_msg_ignore_ll);
        switchView = findViewById(R.id.feige_msg_ignore_switch);

        ll_pp_redpacket.setBackgroundResource(R.drawable.im_setting_item_bg);
        ll_pp_redpacket.setOnClickListener(this);

        updateSwitchState();
        ImPingbackSender.getInstance();
        ImPingbackSender.sendWithUpid("22", sessionId, "msg_disturb", "stranger", "");
    }
}
