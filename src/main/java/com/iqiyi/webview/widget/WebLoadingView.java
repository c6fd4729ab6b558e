/*
 * Shows an indeterminate progress spinner centered in this frame. The whole view is built in the
 * constructor, and the one-argument constructor goes through it with null attributes.
 */
package com.iqiyi.webview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The spinner a web container shows in its middle while the page loads. */
public class WebLoadingView extends FrameLayout {

    public WebLoadingView(Context context) {
        this(context, null);
    }

    public WebLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
