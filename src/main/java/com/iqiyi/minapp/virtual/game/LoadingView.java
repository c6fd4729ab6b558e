/*
 * A row of dot indicators, one ImageView per animator resource id, all built in the constructor.
 * HideLoadingRunnable reads the animators list to cancel the animations when loading is hidden.
 */
package com.iqiyi.minapp.virtual.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iqiyi.minapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.display.DensityUtils;

public class LoadingView extends LinearLayout
{

    /**
     * The number of ids sets how many dots are added, so adding an id adds a dot.
     */
    public final List<Integer> animatorResIds = Arrays.asList(R.animator.loading_animator1, R.animator.loading_animator2, R.animator.loading_animator3);
    public ArrayList animators;

    public LoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // 添加3个指示器
        for (int i = 0; i < animatorResIds.size(); i++)
        {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.loading_item);
            // Each dot is 7dp square with 3dp margins on its left and right, so neighbouring dots
            // sit 6dp apart.
            LayoutParams layoutParams = new LayoutParams(DensityUtils.dpToPx(7.0F), DensityUtils.dpToPx(7.0F));
            layoutParams.setMargins(DensityUtils.dpToPx(3.0F), 0, DensityUtils.dpToPx(3.0F), 0);
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
        }

    }
}
