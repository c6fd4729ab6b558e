/*
 * Forwards an edit-info request result to EditPersonalInfoFragment's static handlers: a failure
 * passes its error object to onSaveFailure, and a success calls onSaveSuccess and ignores the
 * returned string.
 */
package com.iqiyi.pexui.editinfo;

import org.velreren.video.module.icommunication.Callback;

public final class EditInfoRefreshCallback extends Callback<String> {

    public final EditPersonalInfoFragment fragment;

    public EditInfoRefreshCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
        this.fragment = editPersonalInfoFragment;
    }

    @Override
    public final void onFail(Object obj) {
        EditPersonalInfoFragment.onSaveFailure(this.fragment, obj);
    }

    @Override
    public final void onSuccess(String str) {
        EditPersonalInfoFragment.onSaveSuccess(this.fragment);
    }
}
