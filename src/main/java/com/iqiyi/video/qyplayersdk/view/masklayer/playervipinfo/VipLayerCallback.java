/*
 * Lets a VIP layer reach its presenter to add a custom view, report that the cast-buy view showed,
 * and fetch the buy info and the video view.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import org.velreren.android.corejar.model.BuyInfo;

public interface VipLayerCallback {
    void addCustomView(View view, RelativeLayout.LayoutParams layoutParams);

    void onCastBuyShow();

    BuyInfo getBuyInfo();

    QYVideoView getVideoView();
}
