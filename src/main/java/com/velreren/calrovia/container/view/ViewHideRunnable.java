/*
 * Hides something, chosen by kind. Kind 0 takes target as a ReactViewPresenter and hides its
 * view's loading overlay. Any other kind takes target as the imported chat activity and sets its
 * audio mode layout to View.GONE, which is 8.
 */
package com.velreren.calrovia.container.view;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

public final class ViewHideRunnable implements Runnable{

    public final int kind;
    public final Object target;

    public ViewHideRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ReactViewPresenter) target).reactView.hideLoading();
                return;
            default:
                ((IMFeiGeChatActivity) target).audioModeLayout.setVisibility(8);
                return;
        }
    }
}
