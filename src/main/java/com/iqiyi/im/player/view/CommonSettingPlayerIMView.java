/*
 * Shows the in-player IM message setting as three tappable rows and keeps their look in step with
 * a switch value stored by the danmaku module. The constructor inflates the layout into this view
 * and sends taps on all three rows to onClick. onClick writes 1, 2 or 3 for the always, day and
 * always-no rows, then calls updateSwitchView, which reads the value back and restyles the rows.
 * The constructor never calls updateSwitchView, so a caller must call it once to show the stored
 * state. isDarkTheme should be set before that call so the right color set is used.
 */
package com.iqiyi.im.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.iqiyi.qyim.R;

import org.velreren.video.module.api.danmaku.IDanmakuApi;
import org.velreren.video.module.v2.ModuleManager;

import app.support.DefaultHolder;

/**
 * 播放器IM设置
 */
public class CommonSettingPlayerIMView extends FrameLayout implements View.OnClickListener {

    public final ScrollView scrollView;
    public final LinearLayout alwaysLayout;
    public final TextView alwaysTipsText;
    public final ImageView tipsIcon;
    public final LinearLayout dayLayout;
    public final TextView dayTipsText;
    public final LinearLayout alwaysNoLayout;
    public final TextView alwaysNoTipsText;

    public final TextView dayHintText;
    public final View dayDeliver;
    public final TextView alwaysHintText;
    public final TextView alwaysNoHintText;
    public final View alwaysNoDeliver;
    public final Context context;
    public float touchStartX;
    public float touchStartY;
    /**
     * Chooses the dark or light colors and checkbox drawables in updateSwitchView; changing it
     * shows nothing on screen until updateSwitchView runs again.
     */
    public boolean isDarkTheme;

    public CommonSettingPlayerIMView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing this as the root attaches the inflated layout to this FrameLayout, so the
        // returned view is this view and the lookups below search its inflated children.
        View view = inflater.inflate(R.layout.im_setting_player_layout, this);
        scrollView = view.findViewById(R.id.im_setting_scrollview);
        alwaysLayout = view.findViewById(R.id.im_setting_bullet_always_ll);
        alwaysTipsText = view.findViewById(R.id.im_setting_bullet_msg_tips_always);
        alwaysHintText = view.findViewById(R.id.im_setting_bullet_msg_tips_always_hint);
        tipsIcon = view.findViewById(R.id.bullet_tips_iv);
        dayLayout = view.findViewById(R.id.im_setting_bullet_day_ll);
        dayTipsText = view.findViewById(R.id.im_setting_bullet_msg_tips_day);
        dayHintText = view.findViewById(R.id.im_setting_bullet_msg_tips_day_hint);
        dayDeliver = view.findViewById(R.id.bullet_day_deliver);
        alwaysNoLayout = view.findViewById(R.id.im_setting_bullet_always_no_ll);
        alwaysNoTipsText = view.findViewById(R.id.im_setting_bullet_msg_tips_always_no);
        alwaysNoHintText = view.findViewById(R.id.im_setting_bullet_msg_tips_always_no_hint);
        alwaysNoDeliver = view.findViewById(R.id.bullet_always_no_deliver);
        // The three rows share one listener, and onClick tells them apart by view id.
        alwaysLayout.setOnClickListener(this);
        dayLayout.setOnClickListener(this);
        alwaysNoLayout.setOnClickListener(this);

        DefaultHolder.getInstance().getClass();
        findViewById(R.id.top_deliver).setVisibility(View.GONE);

    }

    /**
     * Restyles the rows from the stored switch value. The selected row's text gets the green color
     * and a checkbox drawable on its right, the other two get the level1 color and no drawables,
     * and each hint text shows only for its own row. For example, a stored 3 shows the always-no
     * hint, hides the always and day hints and the tips icon, and puts the checkbox on the
     * always-no text.
     */
    public final void updateSwitchView() {
        IDanmakuApi danmakuApi = ModuleManager.getModule("danmaku", IDanmakuApi.class);
        int i = danmakuApi.getIMMessageSwitch();
        Context context = this.context;

        // Value 2 selects the day row; the early return keeps the fall-through styling at the end
        // from overriding it.
        if (i == 2) {
            alwaysHintText.setVisibility(View.GONE);
            tipsIcon.setVisibility(GONE);
            alwaysNoHintText.setVisibility(GONE);

            alwaysTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            alwaysNoTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            dayHintText.setVisibility(View.VISIBLE);


            if (isDarkTheme) {
                alwaysTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_dark));
                alwaysNoTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_dark));
                dayTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_green2_CLR_dark));
                dayTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_checkbox_dark, 0);
            } else {
                alwaysTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_light));
                alwaysNoTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_light));
                dayTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_green2_CLR_light));
                dayTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_checkbox_light, 0);
            }
            return;
        }
        // Value 3 selects the always-no row, and again returns before the fall-through styling.
        if (i == 3) {
            alwaysHintText.setVisibility(View.GONE);
            tipsIcon.setVisibility(GONE);
            alwaysNoHintText.setVisibility(View.VISIBLE);

            alwaysTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            dayTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            dayHintText.setVisibility(View.GONE);


            if (isDarkTheme) {
                alwaysTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_dark));
                dayTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_dark));
                alwaysNoTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_green2_CLR_dark));
                alwaysNoTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_checkbox_dark, 0);
            } else {
                alwaysTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_light));
                dayTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_light));
                alwaysNoTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_green2_CLR_light));
                alwaysNoTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_checkbox_light, 0);
            }
            return;
        }

        // Any other value, 1 included, falls through to the always row, the only case that shows
        // the tips icon and the always hint.
        alwaysHintText.setVisibility(View.VISIBLE);
        tipsIcon.setVisibility(VISIBLE);
        alwaysNoHintText.setVisibility(GONE);
        dayTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        dayHintText.setVisibility(View.GONE);


        alwaysNoTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (isDarkTheme) {
            alwaysNoTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_dark));
            dayTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_dark));
            alwaysTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_green2_CLR_dark));
            alwaysTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_checkbox_dark, 0);
        } else {
            alwaysNoTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_light));
            dayTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR_light));
            alwaysTipsText.setTextColor(ContextCompat.getColor(context, R.color.base_green2_CLR_light));
            alwaysTipsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_checkbox_light, 0);
        }

        DefaultHolder.getInstance().getClass();
        // The tips icon background is set only here, because the other two cases hide the icon.
        tipsIcon.setBackgroundResource(R.drawable.im_setting_danmu_show);
    }

    public void setRpage(String rpage) {
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Each tap writes the new value first and then redraws, so the rows show whatever
        // getIMMessageSwitch returns after the write.
        IDanmakuApi danmakuApi = ModuleManager.getModule("danmaku", IDanmakuApi.class);
        if (id == R.id.im_setting_bullet_always_ll) {
            danmakuApi.setIMMessageSwitch(1);
            updateSwitchView();
        } else if (id == R.id.im_setting_bullet_day_ll) {
            danmakuApi.setIMMessageSwitch(2);
            updateSwitchView();
        } else if (id == R.id.im_setting_bullet_always_no_ll) {
            danmakuApi.setIMMessageSwitch(3);
            updateSwitchView();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
