package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.view.View;
import android.widget.RelativeLayout;

import org.velreren.android.corejar.model.BuyInfo;

/**
 * The view side of the paid-content (buy info) mask layer: AbsPlayerDrameLioLayer implements it,
 * and DrameLioLayerPresenter renders the buy info into it, asks it for the play port mode, adds
 * custom views and shows the first-time cast button guide.
 */
public interface DrameLioLayerView {
    int getPlayPortMode();

    void addCustomView(View view, RelativeLayout.LayoutParams layoutParams);

    void renderWithData(BuyInfo buyInfo);

    void showCastBtnFirstShowGuide();
}
