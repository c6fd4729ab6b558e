/*
 * Reports success with a null result to the owner's callback only when loading is complete and
 * total equals 2; other updates are ignored.
 */
package com.iqiyi.pexui.editinfo;

import app.loadingdialog.LoadManager;

/** 加载完成时回调成功 */
public final class LoadCompleteListener implements LoadManager.LoadListener {
    public final SaveInfoCallback owner;

    public LoadCompleteListener(SaveInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad(int type, int total, boolean completed) {
        if (completed && total == 2) {
            owner.callback.onSuccess(null);
        }
    }
}
