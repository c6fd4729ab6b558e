/*
 * Full-screen popup for picking a birth date. It inflates a picker into the popup layout, seeds it
 * with the given date and caps it at today. Cancel, OK and background taps go to separate
 * listeners, and OK passes the picker to the date-set listener. When isEditInfoNewPage() is true,
 * the title rows are hidden, a hide-birthday switch is shown and the picker is shifted upward;
 * only then is careerSwitch assigned.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.iqiyi.evvolio.publish.material.search.MultiActionClickListener;
import com.iqiyi.psdk.exui.R;

import app.passport.login.PassportUtils;
import psdk.view.PDatePicker;
import psdk.v.PTV;

public final class DatePickerPopup extends PopupWindow {

    /**
     * Held only as a field; the constructor does not call it.
     */
    public final EditPersonalInfoFragment listener;
    /**
     * Year given by the caller, used as the picker's starting year only on the new edit page.
     */
    public final int defaultYear;
    /**
     * Stays null unless isEditInfoNewPage() was true during construction; BirthHideToggleListener
     * reads it, and that listener is attached only in that case.
     */
    public PTV careerSwitch;

    public DatePickerPopup(Activity activity, EditPersonalInfoFragment listener, DatePickerDialog.OnDateSetListener datePickerDialogListener, int year, int month, int day) {
        // Passing MATCH_PARENT for both sizes makes the popup cover the whole window, so its root
        // layout also receives taps outside the picker.
        super(activity.getLayoutInflater().inflate(R.layout.psdk_date_modify_popup, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        defaultYear = year;
        setOutsideTouchable(false);
        // Focusable so the popup can take key events while shown; outside touches are not
        // forwarded because setOutsideTouchable is false.
        setFocusable(true);
        this.listener = listener;
        LinearLayout layout;
        layout = this.getContentView().findViewById(R.id.ll_picker);

        TextView btnCancel = this.getContentView().findViewById(R.id.tv_cancel);
        TextView btnOk = this.getContentView().findViewById(R.id.tv_sexy_ok);
        if(PassportUtils.isEditInfoNewPage()){
            this.getContentView().findViewById(R.id.ll_data_title_msg).setVisibility(View.GONE);
            this.getContentView().findViewById(R.id.ll_data_title_item_info).setVisibility(View.GONE);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The picker layout is inflated under the Holo Light theme rather than the activity's own
        // theme, which sets the picker's look.
        ContextThemeWrapper newContext = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        inflater = inflater.cloneInContext(newContext);
        View v;
        // The dark picker layout is chosen only when isMockClient() is true and the device runs a
        // release above Android P; every other case uses the default layout.
        if (PassportUtils.isMockClient() && Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
            v = inflater.inflate(R.layout.psdk_fragment_date_dark, null, false);
        }else {
            v = inflater.inflate(R.layout.psdk_fragment_date, null, false);
        }
        PDatePicker datePicker = v.findViewById(R.id.datePicker);

        // Blocking descendant focus keeps the picker's inner text fields from taking focus, so the
        // date can only be changed by scrolling.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


        // On the old page the year always starts at 2000: for a caller year of 1995 the new page
        // shows 1995, while the old page shows 2000 with the given month and day.
        int initYear = PassportUtils.isEditInfoNewPage()?defaultYear:2000;
        datePicker.updateDate(initYear, month, day);
        // Dates after the current moment cannot be selected.
        datePicker.setMaxDate(System.currentTimeMillis());
        layout.addView(v);

        btnCancel.setOnClickListener(new MultiActionClickListener(this,1));
        btnOk.setOnClickListener(new DatePickConfirmListener(this, datePickerDialogListener, datePicker));

        if(PassportUtils.isEditInfoNewPage()){
            careerSwitch = this.getContentView().findViewById(R.id.career_show_or_not);
            careerSwitch.setVisibility(View.VISIBLE);
            Drawable drawable = AppCompatResources.getDrawable(careerSwitch.getContext(),R.drawable.psdk_selector_passport_common_switch);
            if(drawable != null){
                Drawable mDrawableEnd = DrawableCompat.wrap(drawable).mutate();
                // The switch drawable is sized to 35 by 21 dp and placed at the end of the text, 6
                // dp away.
                mDrawableEnd.setBounds(0, 0, PassportUtils.dpToPx(35.0F), PassportUtils.dpToPx(21.0F));
                careerSwitch.setCompoundDrawables(null,null,mDrawableEnd,null);
                careerSwitch.setCompoundDrawablePadding(PassportUtils.dpToPx(6.0F));
            }
            careerSwitch.setOnClickListener(new BirthHideToggleListener(this));
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // The negative top margin is applied only when the picker container sits in a
            // RelativeLayout; with other parents the offset is skipped.
            if(layoutParams instanceof RelativeLayout.LayoutParams){
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = PassportUtils.dpToPx(-70.0F);
            }
        }

        // Taps on the full-screen background go to this listener with action code 0.
        getContentView().findViewById(R.id.root_layout).setOnClickListener(new ActionClickListener2(this,0));
    }

}
