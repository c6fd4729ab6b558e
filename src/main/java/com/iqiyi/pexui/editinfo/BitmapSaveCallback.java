/*
 * Forwards a bitmap save result, cast to Boolean, to SaveIconAction.showSaveResult along with the
 * PhoneOperatorIconUI it was built with.
 */
package com.iqiyi.pexui.editinfo;

import com.velreren.baselib.callback.Callback;

public final class BitmapSaveCallback implements Callback {
    public final PhoneOperatorIconUI owner;

    public BitmapSaveCallback(PhoneOperatorIconUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallback(Object obj) {
        SaveIconAction.showSaveResult(owner, (Boolean) obj);
    }
}
