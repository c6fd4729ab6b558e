/*
 * Declares per-Intent checks for which presentation modes a wrapped screen supports, plus a hook
 * that fills a deeplink component into an Intent.
 */
package com.velreren.mixui.splitscreen;

import android.content.Intent;

public interface IMixWrappedIndicator {

    String TAG_MIX_RIGHT_PANEL_SUPPORT = "mix_right_support";

    boolean supportRightPanel(Intent intent);

    boolean supportSplitScreen(Intent intent);

    boolean supportPopWrapped(Intent intent);

    boolean supportReplaceMode(Intent intent);

    void fillDeeplinkComponent(Intent intent);
}
