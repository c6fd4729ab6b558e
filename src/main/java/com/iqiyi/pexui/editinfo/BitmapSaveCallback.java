package com.iqiyi.pexui.editinfo;

import com.velreren.baselib.callback.Callback;

public final class BitmapSaveCallback implements Callback {
    public final BitmapSaveOwner owner;

    public BitmapSaveCallback(BitmapSaveOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallback(Object obj) {
        // A non-Boolean result throws ClassCastException.
        PhoneOperatorIconUI$saveBitmapToLocal$1.a(owner, (Boolean) obj);
    }
}
