/*
 * Handles a tap on a row's radio button in the picker. It marks as valid only the history sessions
 * whose key equals the tapped row's key, activating each session in turn, and then refreshes both
 * lists and the confirm button state.
 */
package com.iqiyi.pexui.editinfo;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.check.CheckEnvState;
import app.check.LoginSession;

import java.util.ArrayList;

public final class CityItemClickListener implements View.OnClickListener {
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final CityListAdapter owner;

    public CityItemClickListener(CityListAdapter owner, RecyclerView firstList, RecyclerView secondList) {
        this.owner = owner;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final void onClick(View view) {
        LoginSession tag = (LoginSession) view.getTag();
        LoginSession current = LoginSession.current;
        for (LoginSession session : (ArrayList<LoginSession>) LoginSession.history) {
            session.valid = TextUtils.equals(session.key, tag.key);
            LoginSession.activate(session);
        }
        // Drops the cached CheckEnvState instance when the loop changed the current session's key.
        // If current is null either before or after the loop, the instance is left as it is.
        if (current != null && LoginSession.current != null && !TextUtils.equals(current.key, LoginSession.current.key)) {
            CheckEnvState.instance = null;
        }
        firstList.getAdapter().notifyDataSetChanged();
        secondList.getAdapter().notifyDataSetChanged();
        CityPickerPopup.updateConfirmEnabled(owner.owner.confirmButton);
    }
}
