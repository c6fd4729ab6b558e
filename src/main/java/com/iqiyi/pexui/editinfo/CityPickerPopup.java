/*
 * Builds a full-screen popup with a province list and a city list, and preselects each from static
 * state. LoginSession.current picks the province row and CheckEnvState.instance picks the city
 * row. The confirm button is handed, with the caller's listener, to a DeviceItemClickListener.
 * updateConfirmEnabled turns the button on only while both a province and a city are set. When the
 * new edit-info page is active, a career switch is shown with a sized drawable, and the picker
 * area is lifted by a bottom margin.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.check.CheckEnvState;
import app.check.LoginSession;
import app.message.ui.DialogClickListener;
import app.passport.login.PassportUtils;

import com.iqiyi.psdk.exui.R;

public final class CityPickerPopup extends PopupWindow {
    public final EditPersonalInfoFragment listener;
    public final TextView confirmButton;
    public final TextView careerSwitch;

    public CityPickerPopup(Activity activity, EditPersonalInfoFragment fragment, View.OnClickListener cityPickListener) {
        // -1 is MATCH_PARENT for both width and height, so the popup fills the window.
        super(activity.getLayoutInflater().inflate(R.layout.psdk_city_popup, null), -1, -1);
        setFocusable(true);
        this.listener = fragment;
        TextView cancelButton = (TextView) getContentView().findViewById(R.IdRes2.tv_cancel);
        this.confirmButton = (TextView) getContentView().findViewById(R.IdRes2.tv_sexy_ok);
        RecyclerView provinceList = (RecyclerView) getContentView().findViewById(R.IdRes2.rv_prov);
        RecyclerView cityList = (RecyclerView) getContentView().findViewById(R.IdRes2.rv_city);
        this.careerSwitch = (TextView) getContentView().findViewById(R.IdRes2.career_show_or_not);
        provinceList.setLayoutManager(new LinearLayoutManager(activity));
        CityListAdapter adapter = new CityListAdapter(this, activity, provinceList, cityList);
        provinceList.setAdapter(adapter);
        // Stays 0 when there is no current province or no history entry has its key, so the list
        // then starts at the top.
        int provinceIndex = 0;
        if (LoginSession.current != null) {
            for (int i = 0; i < LoginSession.history.size(); i++) {
                if (TextUtils.equals(((LoginSession) LoginSession.history.get(i)).key, LoginSession.current.key)) {
                    provinceIndex = i;
                    break;
                }
            }
        }
        // Targets the row before the match, for example 4 for a match at 5, so one row of context
        // stays above it; Math.max keeps a match at 0 from giving -1.
        provinceList.scrollToPosition(Math.max(0, provinceIndex - 1));
        cityList.setLayoutManager(new LinearLayoutManager(activity));
        CityAdapter cityAdapter = new CityAdapter(this, activity, cityList);
        cityList.setAdapter(cityAdapter);
        // Matched by name against the same list that CityAdapter shows, so the index lines up with
        // its rows.
        int cityIndex = 0;
        if (CheckEnvState.instance != null) {
            for (int i2 = 0; i2 < CheckEnvState.shortcutList.size(); i2++) {
                if (TextUtils.equals(((CheckEnvState) CheckEnvState.shortcutList.get(i2)).name, CheckEnvState.instance.name)) {
                    cityIndex = i2;
                    break;
                }
            }
        }
        cityList.scrollToPosition(Math.max(0, cityIndex - 1));
        cancelButton.setOnClickListener(new DialogClickListener(this, 1));
        // The caller's listener is not attached directly. It goes to a kind 0
        // DeviceItemClickListener together with this popup.
        this.confirmButton.setOnClickListener(new DeviceItemClickListener(0, this, cityPickListener));
        if (PassportUtils.isEditInfoNewPage()) {
            this.careerSwitch.setVisibility(View.VISIBLE);
            Drawable originalDrawable = AppCompatResources.getDrawable(this.careerSwitch.getContext(), R.drawable.psdk_selector_passport_common_switch);
            if (originalDrawable != null) {
                // wrap plus mutate gives this view its own drawable state, which is not shared
                // with other drawables loaded from the same resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(originalDrawable).mutate();
                // setCompoundDrawables uses the bounds as they are, so they must be set first: 35
                // by 21 dp.
                wrappedDrawable.setBounds(0, 0, PassportUtils.dpToPx(35.0f), PassportUtils.dpToPx(21.0f));
                this.careerSwitch.setCompoundDrawables(null, null, wrappedDrawable, null);
                this.careerSwitch.setCompoundDrawablePadding(PassportUtils.dpToPx(6.0f));
            }
            this.careerSwitch.setOnClickListener(new VisibilityToggleListener(this, 0));
            ViewGroup.LayoutParams layoutParams = getContentView().findViewById(R.IdRes2.ll_picker).getLayoutParams();
            // The margin is applied only when the picker's parent is a RelativeLayout; any other
            // layout params are left untouched.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = PassportUtils.dpToPx(50.0f);
            }
        }
        getContentView().findViewById(R.IdRes2.root_layout).setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Static so that the city click handler can pass in the popup's button. A null button is
     * ignored, and the button is enabled only when both static selections are non-null.
     */
    public static void updateConfirmEnabled(TextView confirmButton) {
        if (confirmButton == null) {
            return;
        }
        boolean isProvinceSelected = LoginSession.current != null;
        boolean isCitySelected = CheckEnvState.instance != null;
        confirmButton.setEnabled(isProvinceSelected && isCitySelected);
    }

    /**
     * Holder for one city row; CityAdapter binds its radio button and sets the row's entry as the
     * button's tag.
     */
    public static final class CityHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButton;

        public CityHolder(View itemView) {
            super(itemView);
            this.radioButton = (RadioButton) itemView.findViewById(R.IdRes2.tv_city);
        }
    }
}
