/*
 * Stack of up to three avatar thumbnails in a FrameLayout, each new child offset further left from
 * the right edge. setMinAppInfos grows or trims the children to match the list size, capped at 3,
 * and reuses existing children. It then resets each child's ring background and loads the default
 * avatar drawable into it.
 */
package com.iqiyi.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.qyim.R;

import java.util.List;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

import app.display.DensityUtils;

import model2.LongTimeComparable;

/**
 * 头像栈视图，最多展示3个头像
 */
public class ImThumbnailLayout extends FrameLayout {
    //相邻头像之间的水平间距
    public static final int avatarSpacing = DensityUtils.dpToPx(21.0F);

    public ImThumbnailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinAppInfos(List<LongTimeComparable> list) {
        // A null list maps to -1 and clears all children. An empty list takes the normal path with
        // a size of 0, and the trimming loop removes every child.
        int totalSize = list == null ? -1 : list.size();
        if (totalSize == -1) {
            removeAllViews();
            return;
        }
        // Both branches cap the count at 3: a list of 5 gives 3, 4 gives 3, and 2 stays 2.
        if (totalSize > 4) {
            totalSize = 3;
        } else {
            if (totalSize > 3)
                totalSize = 3;
        }
        int diff = totalSize - getChildCount();
        if (diff >= 0) {
            for (int i = 0; i < diff; i++) {
                // The right margin is the current child count times avatarSpacing, so children 0,
                // 1 and 2 sit 0, 21dp and 42dp from the right edge.
                int rightMargin = getChildCount() * avatarSpacing;
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_avatar_thumb, this, false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemView.getLayoutParams());
                lp.rightMargin = rightMargin;
                lp.gravity = Gravity.RIGHT;
                addView(itemView, lp);
            }
        } else {
            // Children are removed from the end, so the first children keep their margins and stay
            // aligned.
            while (getChildCount() > totalSize) {
                removeViewAt(getChildCount() - 1);
            }
        }
        // i runs from totalSize down to 1, pairing child i-1 with list index totalSize-i. With 3
        // items, child 2 gets item 0 and child 0 gets item 2.
        for (int i = totalSize; i > 0; i--) {
            int index = totalSize - i;
            LongTimeComparable info = list.get(index);

            View bg = getChildAt(i - 1).findViewById(R.id.outer_ring_bg);
            QiyiDraweeView thumbnail = (QiyiDraweeView) getChildAt(i - 1).findViewById(R.id.thumbnail);

            bg.setBackgroundResource(R.drawable.avatar_thumb_bg_x);
            thumbnail.setTag(null);
            ImageLoader.loadImage(thumbnail, R.drawable.pp_icon_avatar_default);
        }
    }
}
