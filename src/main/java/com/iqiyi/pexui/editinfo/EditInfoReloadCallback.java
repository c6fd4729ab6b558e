/*
 * Sends an edit-info result to the fragment's shared handlers. The error object goes to
 * onSaveFailure; a success calls onSaveSuccess and drops the response text.
 */
package com.iqiyi.pexui.editinfo;

import org.velreren.video.module.icommunication.Callback;

public final class EditInfoReloadCallback extends Callback<String> {

    public final EditPersonalInfoFragment fragment;

    public EditInfoReloadCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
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
