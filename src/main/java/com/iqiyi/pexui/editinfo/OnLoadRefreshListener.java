/*
 * Load listener that calls the owner's onInfoSaved only when the flag is true and ts equals 2.
 */
package com.iqiyi.pexui.editinfo;

import app.loadingdialog.LoadManager;

public final class OnLoadRefreshListener implements LoadManager.LoadListener {

    public final EditInfoBaseFragment owner;

    public OnLoadRefreshListener(EditInfoBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoad(int brand, int ts, boolean flag) {
        // Every other combination, including ts 2 with a false flag, is ignored.
        if (flag && ts == 2) {
            owner.onInfoSaved();
        }
    }
}
