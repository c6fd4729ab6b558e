/*
 * Builds a settings screen from one layout that holds two panels: the main list settingView and
 * the danmaku subpage playerView. onCreate themes both panels for night or day mode, sizes their
 * text from FontUtils keys, wires the click handlers, and sends a danmaku-entry pingback. It ends
 * with only settingView visible. onBackPressed uses settingView's visibility to tell which panel
 * is showing. If the subpage is showing, back returns to the list instead of finishing. A status
 * bar skin is applied in onCreate and removed in onDestroy.
 */
package com.iqiyi.im.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.iqiyi.qyim.R;

import app.debug.EvvolioLog;
import app.imchat.ImRootActivity;
import app.support.DefaultHolder;
import app.pingback4.ImPingbackEvent;
import app.lorlelio.LorleLio;
import im.settings.SettingsActionBridge;

import com.iqiyi.im.player.view.CommonSettingPlayerIMView;
import com.iqiyi.im.player.view.CommonSettingView;
import com.iqiyi.im.ui.view.IMCommonTitleBar;

import org.velreren.context.font.FontUtils;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.module.online.IOnlineApi;
import org.velreren.video.module.v2.ModuleManager;

/**
 * IM设置页
 */
public class IMSettingActivity extends ImRootActivity implements View.OnClickListener {

    /**
     * Set once in onCreate. onBackPressed and onClick use it afterwards, so they assume onCreate
     * has finished.
     */
    public IMCommonTitleBar titleBar;
    public CommonSettingView settingView;
    public CommonSettingPlayerIMView playerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EvvolioLog.info("IMSettingActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_setting_activity_main);
        // Registered under the same name that removeStatusBarSkin uses in onDestroy, so the two strings
        // must match.
        applyStatusBarSkin("IMSettingActivity");
        titleBar = findViewById(R.id.im_setting_title_bar);
        // The bar itself also gets this listener. onClick acts only on the
        // title_bar_left_container id, so a click on any other part of the bar is taken and does
        // nothing.
        titleBar.setOnClickListener(this);
        titleBar.getLeftView().setOnClickListener(this);
        titleBar.getCenterView().setText(getString(R.string.im_setting_title));
        // The size is in dip, read from the "base_font_size_4-2" key rather than fixed in code.
        titleBar.getCenterView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
        final Context context = titleBar.getContext();
        // The title bar and status_bar_mask get the same color in each mode, so the strip behind
        // the status bar matches the bar.
        if (ThemeUtils.isAppNightMode(context)) {
            //黑色UI
            titleBar.setTitleBarBackgroundColor(ContextCompat.getColor(this, R.color.im_setting_bg_dark));
            findViewById(R.id.status_bar_mask).setBackgroundColor(ContextCompat.getColor(this, R.color.im_setting_bg_dark));
        } else {
            titleBar.setTitleBarBackgroundColor(ContextCompat.getColor(this, R.color.im_setting_bg_light));
            findViewById(R.id.status_bar_mask).setBackgroundColor(ContextCompat.getColor(this, R.color.im_setting_bg_light));
        }
        settingView = findViewById(R.id.im_setting_content);
        // This rpage is copied into the danmaku pingback below, and it equals the literal that
        // onResume sends.
        settingView.setRpage("msg_setting");
        boolean nightMode = ThemeUtils.isAppNightMode(titleBar.getContext());
        Context settingContext = settingView.context;
        // Later color choices for this panel read settingView.isNightMode, not the local variable,
        // so this assignment must come before them.
        settingView.isNightMode = nightMode;
        DefaultHolder.getInstance();
        // The main size applies to titles and state texts, and the sub size to descriptions. Both
        // are in dip.
        settingView.mainTextSize = FontUtils.getDpFontSizeByKey("base_font_size_3-2");
        settingView.subTextSize = FontUtils.getDpFontSizeByKey("base_font_size_2-2");
        if (settingView.isNightMode) {
            settingView.rootView.setBackgroundColor(ContextCompat.getColor(settingContext, R.color.im_setting_bg_dark));
        } else {
            settingView.rootView.setBackgroundColor(ContextCompat.getColor(settingContext, R.color.im_setting_bg_light));
        }
        // In the danmaku row, title and state text use level1 or level2 colors and the description
        // uses level2. The arrow drawable switches between the dark and normal versions.
        settingView.danmakuItem.setBackgroundResource(R.drawable.im_setting_item_bg);
        if (settingView.isNightMode) {
            settingView.danmakuTitleText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level1_CLR_dark));
            settingView.danmakuDescText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level2_CLR_dark));
            settingView.danmakuArrow.setBackgroundResource(R.drawable.next_arrow_dark);
            settingView.danmakuStateText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level2_CLR_dark));
        } else {
            settingView.danmakuTitleText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level1_CLR_light));
            settingView.danmakuDescText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level2_CLR_light));
            settingView.danmakuArrow.setBackgroundResource(R.drawable.next_arrow);
            settingView.danmakuStateText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level2_CLR_light));
        }
        settingView.danmakuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingView.mainTextSize);
        settingView.danmakuDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingView.subTextSize);
        settingView.danmakuStateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingView.mainTextSize);
        // Sent once per onCreate, including re-creation, with type "21", block
        // "danmu_reminder_enter" and an empty rseat.
        ImPingbackEvent danmakuEvent = new ImPingbackEvent();
        danmakuEvent.type = "21";
        danmakuEvent.rpage = settingView.rpage;
        danmakuEvent.block = "danmu_reminder_enter";
        danmakuEvent.rseat = "";
        danmakuEvent.send3();
        // onBackPressed calls this same refresh when it returns from the subpage.
        settingView.refreshDanmakuSwitch();
        // Each of the three grouped rows gets its own background drawable by position, with
        // matching dividers colored below.
        settingView.bottomItem.setBackgroundResource(R.drawable.im_setting_item_bg_b);
        settingView.topItem.setBackgroundResource(R.drawable.im_setting_item_bg_t);
        settingView.middleItem.setBackgroundResource(R.drawable.im_setting_item_bg_n);
        if (settingView.isNightMode) {
            settingView.groupTitleText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level2_CLR_dark));
            settingView.bottomItemText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level1_CLR_dark));
            settingView.topItemText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level1_CLR_dark));
            settingView.firstDivider.setBackgroundColor(ContextCompat.getColor(settingContext, R.color.im_setting_deliver_bg_dark));
            settingView.middleItemText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level1_CLR_dark));
            settingView.secondDivider.setBackgroundColor(ContextCompat.getColor(settingContext, R.color.im_setting_deliver_bg_dark));
        } else {
            settingView.groupTitleText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level2_CLR_light));
            settingView.bottomItemText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level1_CLR_light));
            settingView.firstDivider.setBackgroundColor(ContextCompat.getColor(settingContext, R.color.im_setting_deliver_bg_light));
            settingView.topItemText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level1_CLR_light));
            settingView.middleItemText.setTextColor(ContextCompat.getColor(settingContext, R.color.base_level1_CLR_light));
            settingView.secondDivider.setBackgroundColor(ContextCompat.getColor(settingContext, R.color.im_setting_deliver_bg_light));
        }
        settingView.groupTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingView.mainTextSize);
        settingView.bottomItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingView.mainTextSize);
        settingView.topItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingView.mainTextSize);
        settingView.middleItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingView.mainTextSize);
        // Runs after all styling so the switches are shown in their current state on first
        // display.
        settingView.updateSwitchState();
        if ("on".equals(LorleLio.getReader().getValue("PHA-ADR_PHA-APL_1_live_auth_settings")) && settingView.isNightMode) {
            DefaultHolder.getInstance();
        }
        // Hidden on every create, yet onBackPressed still writes its state text from the online
        // module.
        settingView.onlineSettingItem.setVisibility(View.GONE);
        // Setting actions are passed on to a SettingsActionBridge that holds this activity.
        settingView.setCallback(new SettingsActionBridge(this));
        //弹幕设置页
        playerView = findViewById(R.id.setting_player_container);
        // The subpage uses its own rpage, separate from the main list's "msg_setting".
        playerView.setRpage("msg_setting_danmu");
        boolean playerNightMode = ThemeUtils.isAppNightMode(titleBar.getContext());
        Context playerContext = playerView.context;
        // The subpage repeats the main list's theming with its own isDarkTheme flag and local font
        // sizes, read from the same two keys.
        playerView.isDarkTheme = playerNightMode;
        DefaultHolder.getInstance();
        float mainTextSize = FontUtils.getDpFontSizeByKey("base_font_size_3-2");
        float subTextSize = FontUtils.getDpFontSizeByKey("base_font_size_2-2");
        if (playerView.isDarkTheme) {
            playerView.setBackgroundColor(ContextCompat.getColor(playerContext, R.color.im_setting_bg_dark));
        } else {
            playerView.setBackgroundColor(ContextCompat.getColor(playerContext, R.color.im_setting_bg_light));
        }
        if (playerView.isDarkTheme) {
            playerView.alwaysTipsText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level1_CLR_dark));
            playerView.alwaysHintText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level2_CLR_dark));
            playerView.dayTipsText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level1_CLR_dark));
            playerView.dayHintText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level2_CLR_dark));
            playerView.dayDeliver.setBackgroundColor(ContextCompat.getColor(playerContext, R.color.im_setting_deliver_bg_dark));
            playerView.alwaysNoTipsText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level1_CLR_dark));
            playerView.alwaysNoDeliver.setBackgroundColor(ContextCompat.getColor(playerContext, R.color.im_setting_deliver_bg_dark));
            playerView.alwaysNoHintText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level2_CLR_dark));
        } else {
            playerView.alwaysTipsText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level1_CLR_light));
            playerView.alwaysHintText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level2_CLR_light));
            playerView.dayTipsText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level1_CLR_light));
            playerView.dayHintText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level2_CLR_light));
            playerView.dayDeliver.setBackgroundColor(ContextCompat.getColor(playerContext, R.color.im_setting_deliver_bg_light));
            playerView.alwaysNoTipsText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level1_CLR_light));
            playerView.alwaysNoDeliver.setBackgroundColor(ContextCompat.getColor(playerContext, R.color.im_setting_deliver_bg_light));
            playerView.alwaysNoHintText.setTextColor(ContextCompat.getColor(playerContext, R.color.base_level2_CLR_light));
        }
        // The "always" row sits on top, the "day" row in the middle and the "alwaysNo" row at the
        // bottom, matching the main list's grouped drawables.
        playerView.alwaysNoLayout.setBackgroundResource(R.drawable.im_setting_item_bg_b);
        playerView.alwaysLayout.setBackgroundResource(R.drawable.im_setting_item_bg_t);
        playerView.dayLayout.setBackgroundResource(R.drawable.im_setting_item_bg_n);
        playerView.alwaysTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mainTextSize);
        playerView.alwaysHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize);
        playerView.dayTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mainTextSize);
        playerView.dayHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTextSize);
        playerView.alwaysNoTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mainTextSize);
        // All three option rows use playerView itself as their listener, so choosing an option is
        // handled inside that view, not in this activity.
        playerView.alwaysLayout.setOnClickListener(playerView);
        playerView.dayLayout.setOnClickListener(playerView);
        playerView.alwaysNoLayout.setOnClickListener(playerView);
        // Shows the currently stored choice before the panel is first made visible.
        playerView.updateSwitchView();
        // The screen starts on the main list. From here on, a GONE settingView is what marks the
        // subpage as showing.
        settingView.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.GONE);
    }

    @Override
    public final void onFirstVisible() {
        super.onFirstVisible();
        EvvolioLog.info("IMSettingActivity", "onFirstVisible");
    }

    @Override
    public final void onResume() {
        // Logs before calling super, unlike the other callbacks.
        EvvolioLog.info("IMSettingActivity", "onResume");
        super.onResume();
        // Sent on every resume, with type "22" and rpage "msg_setting", so a return from another
        // screen sends it again.
        ImPingbackEvent pingbackEvent = new ImPingbackEvent();
        pingbackEvent.type = "22";
        pingbackEvent.rpage = "msg_setting";
        pingbackEvent.send3();
    }

    @Override
    public final void onStart() {
        super.onStart();
        EvvolioLog.info("IMSettingActivity", "onStart");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        removeStatusBarSkin("IMSettingActivity");
    }

    @Override
    public final void onBackPressed() {
        // The subpage is showing, so this restores the list instead of closing the activity.
        if (settingView.getVisibility() == View.GONE) {
            settingView.setVisibility(View.VISIBLE);
            settingView.refreshDanmakuSwitch();
            // State 1 from the "online" module shows the open text. Any other value shows the
            // close text.
            if (ModuleManager.getModule("online", IOnlineApi.class).getOnlineState() == 1) {
                settingView.onlineStateText.setText(R.string.im_player_online_open);
            } else {
                settingView.onlineStateText.setText(R.string.im_player_online_close);
            }
            playerView.setVisibility(View.GONE);
            // Puts the list's title back on the bar.
            titleBar.getCenterView().setText(R.string.im_setting_title);
            // Returning here skips super, so the activity stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_container) {
            // Goes through onBackPressed, so the left button first leaves the subpage and closes
            // the activity only from the main list.
            onBackPressed();
        }
    }
}
