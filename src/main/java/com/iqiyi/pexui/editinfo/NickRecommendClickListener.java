/*
 * Click handler for one row of the nickname recommendation list. It reads the adapter's item at
 * its position, writes that name into the owning NickEditFragment's input with the cursor at the
 * end, and sends a pingback tagged with the item's value and the fragment's page name.
 */
package com.iqiyi.pexui.editinfo;

import android.text.TextUtils;
import android.view.View;

import app.check.StringPair;
import app.passport.login.PingbackUtils;

public final class NickRecommendClickListener implements View.OnClickListener {
    public final NicknameAdapter adapter;
    public final int position;

    public NickRecommendClickListener(NicknameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        NicknameAdapter self = adapter;
        // Without a listener there is no fragment to update, so the click does nothing.
        if (self.listener != null) {
            StringPair name = (StringPair) self.items.get(position);
            // Assumes the listener's target is the NickEditFragment that owns the list; another
            // target type makes this cast throw.
            NickEditFragment owner = (NickEditFragment) self.listener.target;
            // A null item or one with an empty name changes nothing and sends no pingback.
            if (name != null && !TextUtils.isEmpty(name.key)) {
                owner.etInput.setText(name.key);
                owner.etInput.setSelection(owner.etInput.getText().length());
                PingbackUtils.sendPassportPingbackWithRseat(name.value, "nick_recommend", owner.rpage);
            }
        }
    }
}
