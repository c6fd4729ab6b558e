/*
 * Shows the gender step of the multi-step edit flow. The boy row, the girl row and the title's
 * left text each get their own click listener. Once the info is saved, it records that gender is
 * set and switches to the birthday step.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import passport.module.PassportUtil;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import psdk.v.PTB;

public class GenderEditFragment extends EditInfoBaseFragment {
    /**
     * Kept as fields, unlike the row layouts, so code outside onCreateView can reach the two
     * choice marks.
     */
    public View boyChoice;
    public View girlChoice;

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.psdk_multieditinfo_gender, container, false);
        PTB title = (PTB) v.findViewById(R.IdRes2.phoneTitleLayout);
        View boyLayout = v.findViewById(R.IdRes2.rl_boy);
        View girlLayout = v.findViewById(R.IdRes2.rl_girl);
        this.boyChoice = v.findViewById(R.IdRes2.boy_choice);
        this.girlChoice = v.findViewById(R.IdRes2.girl_choice);
        boyLayout.setOnClickListener(new PanelClickListener(this, 0));
        girlLayout.setOnClickListener(new SwitchPanelClickListener(this));
        title.getLeftTextTv().setOnClickListener(new DialogActionClickListener(this, 0));
        return v;
    }

    @Override
    public final void onInfoSaved() {
        // The flag is stored under the current user's preference name, so it is kept per account.
        ScrollBridgeUtil.putBooleanConfig("GENDER", PassportUtil.getCurrentUserPrefsName(), true);
        this.activity.switchFragment(new BirthdayEditFragment(), "MultiEditInfoBirthdayUI", true);
    }
}
