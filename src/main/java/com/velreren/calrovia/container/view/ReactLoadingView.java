/*
 * Builds a loading overlay by inflating main_loading_view into this frame and keeping its footer
 * view so callers can recolor it.
 */
package com.velreren.calrovia.container.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import com.airbnb.lottie.LottieAnimationView;
import com.velreren.calrovia.R;

public final class ReactLoadingView extends FrameLayout {

  public final View footer;

  public ReactLoadingView(Context context) {
    super(context);
    inflate(context, R.layout.main_loading_view, this);
    footer = findViewById(R.id.lab_footer);
    LottieAnimationView circleLoadingView = findViewById(R.id.lab_footer_circle_loading);
  }

  /**
   * Changes only the footer's background, not this frame's; the color is a packed ARGB int.
   */
  public void setLoadingColor(@ColorInt int color) {
    footer.setBackgroundColor(color);
  }

}
