/*
 * Builds the birthday editing screen. A date picker inflated under a Holo Light theme is placed
 * into a holder frame, and a text view shows the constellation for the picked month and day,
 * refreshed on each calendar change. On save, onInfoSaved sets the birthday flag in the current
 * user's preferences, shows a success toast and closes the activity.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.TipHelper;
import app.dialog.BirthdayClickListener;
import app.dialog.DialogActionClickListener;
import app.passport.login.PassportUtils;
import passport.module.PassportUtil;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.util.Calendar;

import psdk.view.PDatePicker;
import psdk.v.PTB;

public class BirthdayEditFragment extends EditInfoBaseFragment {

    public PDatePicker datePicker;
    public TextView birthdayText;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.psdk_multieditinfo_birthday, container, false);
        PTB titleBar = rootView.findViewById(R.id.phoneTitleLayout);
        birthdayText = rootView.findViewById(R.id.tv_astro);
        // Cloning the inflater into a Holo Light wrapper makes the picker take that theme's widget
        // styles instead of the activity's.
        ContextThemeWrapper theme = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        LayoutInflater inflaterNew = LayoutInflater.from(activity).cloneInContext(theme);
        View datePickerView;
        // The dark layout is used only in night mode on API 29 or above; lower levels get the
        // light layout even at night.
        if (PassportUtils.isNightMode(activity) && Build.VERSION.SDK_INT > 28) {
            datePickerView = inflaterNew.inflate(R.layout.psdk_fragment_date_dark, container, false);
        } else {
            datePickerView = inflaterNew.inflate(R.layout.psdk_fragment_date, container, false);
        }
        datePicker = datePickerView.findViewById(R.id.datePicker);
        // Blocking descendant focus keeps the picker's inner fields from taking focus.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        Calendar calendar = Calendar.getInstance();
        // Starts on today's date, with the month zero-based as Calendar returns it, which is what
        // updateDate expects.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.getCalendarView().setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public final void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                birthdayText.setText(EditInfoUtils.getConstellation(activity, month, dayOfMonth));
            }
        });
        // Sets the label once for the initial date, because the change listener fires only on
        // later selections.
        birthdayText.setText(EditInfoUtils.getConstellation(activity, datePicker.getMonth(), datePicker.getDayOfMonth()));
        FrameLayout holder = rootView.findViewById(R.id.datePicker_holder);
        holder.addView(datePickerView);
        rootView.findViewById(R.id.tv_save).setOnClickListener(new BirthdayClickListener(this, 1));
        titleBar.getLeftTextTv().setOnClickListener(new DialogActionClickListener(this, 2));
        return rootView;
    }

    @Override
    public final void onInfoSaved() {
        ScrollBridgeUtil.putBooleanConfig("BIRTHDAY", PassportUtil.getCurrentUserPrefsName(), true);
        TipHelper.showToastRes(R.string.psdk_phone_my_account_reg_success, activity);
        activity.finish();
    }
}
