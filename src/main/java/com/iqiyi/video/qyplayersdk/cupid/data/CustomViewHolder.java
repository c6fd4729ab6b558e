package com.iqiyi.video.qyplayersdk.cupid.data;

import android.view.View;

/**
 * A view the host hands to the ad layer (AdsController.addCustomView), kept in the presenter under
 * its type so the roll and content ad managers can place it.
 */
public final class CustomViewHolder {
    public final View view;

    public CustomViewHolder(View view) {
        this.view = view;
    }
}
