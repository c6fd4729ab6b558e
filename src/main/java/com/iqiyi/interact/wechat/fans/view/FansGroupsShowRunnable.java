/*
 * Runnable that calls setApplyMode(true) on the held FansGroupsView each time it runs and touches
 * no other view state.
 */
package com.iqiyi.interact.wechat.fans.view;

public final class FansGroupsShowRunnable implements Runnable {

    public final FansGroupsView view;

    public FansGroupsShowRunnable(FansGroupsView fansGroupsView) {
        this.view = fansGroupsView;
    }

    @Override
    public final void run() {
        int i = FansGroupsView.TAG_FLAG;
        this.view.setApplyMode(true);
    }
}
