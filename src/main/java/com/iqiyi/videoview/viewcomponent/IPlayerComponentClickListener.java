package com.iqiyi.videoview.viewcomponent;

import android.view.ViewGroup;

/**
 * Told of clicks on player components (by component spec, with an optional argument) and
 * asked where the speed tip goes.
 */
public interface IPlayerComponentClickListener {

    void onPlayerComponentClicked(long componentSpec, Object arg);

    String getRPage();

    int getSpeedTipBottomHeight();

    int getSpeedTipViewIndex();

    ViewGroup getSpeedTipViewParent();
}
