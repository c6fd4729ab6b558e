/*
 * Builds the title bar's back control from two image buttons, back and home, placed side by side
 * with the same padding. A click on either button becomes a MenuItemEvent, 2 for back and 1 for
 * home, and goes to the listener set through setOnTitlebarItemClickListener; with no listener the
 * click is dropped. updateBackImages picks the icon pair, and setBackStyle picks which buttons are
 * visible.
 */
package com.iqiyi.pritetor.kits.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iqiyi.pritetor.kits.R;

import titlebar.MenuItemEvent;

public class PriteTorBackButton extends LinearLayout implements View.OnClickListener {
    public final ImageView backImage;
    public final ImageView homeImage;
    public MenuItemEvent.OnItemClickListener listener;
    /**
     * Starts at -1 so the constructor's updateBackImages(0) is not skipped by the equality check.
     */
    public int backStyle = -1;

    public PriteTorBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backImage = new ImageView(context);
        // One value used for all four sides of both images.
        int pad = getResources().getDimensionPixelSize(R.dimen.pritetor_action_bar_back_margin_left);
        backImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backImage.setPadding(pad, pad, pad, pad);
        // -2 is WRAP_CONTENT for both width and height.
        addView(backImage, -2, -2);
        homeImage = new ImageView(context);
        homeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        homeImage.setPadding(pad, pad, pad, pad);
        addView(homeImage, -2, -2);
        updateBackImages(0);
        backImage.setOnClickListener(this);
        homeImage.setOnClickListener(this);
    }

    public final void updateBackImages(int style) {
        // Calling again with the current style returns early, so image resources are set only when
        // the style changes.
        if (backStyle == style) {
            return;
        }
        backStyle = style;
        // 0 selects the normal back icon with the black home icon. Any other value, not just 1,
        // selects the white pair.
        if (backStyle == 0) {
            backImage.setImageResource(R.drawable.aiapps_action_bar_back_normal);
            homeImage.setImageResource(R.drawable.pritetor_action_bar_home_black_normal);
        } else {
            backImage.setImageResource(R.drawable.pritetor_action_bar_back_white_normal);
            homeImage.setImageResource(R.drawable.pritetor_action_bar_home_white_normal);
        }
    }

    @Override
    public final void onClick(View v) {
        MenuItemEvent.OnItemClickListener l = listener;
        if (null != l) {
            MenuItemEvent item = null;
            // Views other than the two images produce no event.
            if (v == backImage) {
                item = new MenuItemEvent(2, v);
            } else if (v == homeImage) {
                item = new MenuItemEvent(1, v);
            }
            if (null != item) {
                l.onItemClick(v, item);
            }
        }
    }

    /**
     * 0 hides both buttons, 1 shows only back, 2 only home, and 3 both. Any other value leaves
     * visibility as it was.
     */
    public  void setBackStyle(int type) {
        if (type == 0) {
            backImage.setVisibility(View.GONE);
            homeImage.setVisibility(View.GONE);
        }
        if (type == 1) {
            backImage.setVisibility(View.VISIBLE);
            homeImage.setVisibility(View.GONE);
        }
        if (type == 2) {
            backImage.setVisibility(View.GONE);
            homeImage.setVisibility(View.VISIBLE);
        }
        if (type == 3) {
            backImage.setVisibility(View.VISIBLE);
            homeImage.setVisibility(View.VISIBLE);
        }
    }

    public void setOnTitlebarItemClickListener(MenuItemEvent.OnItemClickListener l) {
        listener = l;
    }
}
