/*
 * Bundles a container, a tip view and a LoadingView as plain public fields, with a two-value
 * FROM_TYPE enum.
 */
package com.iqiyi.evvolio.downloader.commonview;

import android.view.View;
import android.widget.FrameLayout;

public final class CleanStorageDialogController {
    public FrameLayout container;
    public View tipView;
    public LoadingView loadingView;

    public enum FROM_TYPE {
        CLEAN_UI,
        CLEAN_TIPS
    }
}
