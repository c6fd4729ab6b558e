/*
 * Runnable, run on the UI thread, that performs one of two deferred actions on the target it was
 * built with, chosen by mode. Mode 0 treats the target as an ImageSelectActivity and re-registers
 * the media observer of its album popup. Any other mode treats it as a StickerShopView and
 * restyles the whole view for its current theme. The target must match the mode, because each
 * branch casts it without checking.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import app.display.DensityUtils;
import app.graphics.ColorUtils2;
import app.theme4.ThemedResources;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;
import lottie.gradient.LottieColorHelper;
import app.photo.picker.AlbumPopupWindow;
import org.velreren.basecore.widget.LottieIcon;
import org.velreren.context.R;

public final class DeferredActionRunnable implements Runnable {
    /**
     * 0 selects the album popup action; every other value selects the sticker shop restyle.
     */
    public final int mode;
    public final KeyEvent.Callback target;

    public DeferredActionRunnable(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ImageSelectActivity activity = (ImageSelectActivity) target;
                AlbumPopupWindow popwin;

                popwin = activity.catalogPopup;
                // The popup may not exist yet, in which case the action does nothing.
                if (popwin != null) {
                    popwin.registerMediaObserver();
                }
                return;
            }
            default:

                StickerShopView shopView = (StickerShopView) target;
                // The background color and the top image each pick between a dark and a light
                // value from isDarkTheme.
                shopView.rootView.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, shopView.isDarkTheme() ? "#141414" : "#FAFCFF"));

                shopView.backgroundImage.setImageURI(shopView.isDarkTheme() ? "https://img.example/sticker/bg_dark.png" : "https://img.example/sticker/bg_light.png");

                // Text and icon colors are resolved through the shop's theme, so the same resource
                // id yields different colors for dark and light themes.
                shopView.titleView.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, shopView.getContext(), shopView.theme));
                LottieIcon closeButton = shopView.closeButton;
                LottieColorHelper.setSolidColor(closeButton, ThemedResources.getThemedColor(R.color.base_level1_CLR, shopView.getContext(), shopView.theme));
                shopView.hotStickerTitle.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, shopView.getContext(), shopView.theme));
                shopView.balanceView.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, shopView.getContext(), shopView.theme));
                shopView.balanceLine.setBackgroundColor(ThemedResources.getThemedColor(R.color.base_level3_CLR, shopView.getContext(), shopView.theme));
                shopView.chargeText.setTextColor(ThemedResources.getThemedColor(com.iqiyi.sns.publisher.impl.R.color.base_icon_gray1_CLR, shopView.getContext(), shopView.theme));
                LottieColorHelper.setSolidColor(shopView.chargeIcon, ThemedResources.getThemedColor(com.iqiyi.sns.publisher.impl.R.color.base_icon_gray1_CLR, shopView.getContext(), shopView.theme));
                shopView.myStickerButtonText.setTextColor(ThemedResources.getThemedColor(com.iqiyi.sns.publisher.impl.R.color.base_icon_gray1_CLR, shopView.getContext(), shopView.theme));
                LottieColorHelper.setSolidColor(shopView.myStickerButtonIcon, ThemedResources.getThemedColor(R.color.base_level3_CLR, shopView.getContext(), shopView.theme));
                shopView.myStickerTitle.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, shopView.getContext(), shopView.theme));
                // The button gets a new GradientDrawable with 4dp corners converted to pixels. Its
                // fill is a translucent white on dark themes and -1 on light themes; -1 as an ARGB
                // int is opaque white.
                View view = shopView.myStickerButton;
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DensityUtils.dpToPxFloat(shopView.getContext(), 4.0f));
                gradientDrawable.setColor(ColorStateList.valueOf(shopView.isDarkTheme() ? ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF") : -1));
                view.setBackground(gradientDrawable);
                // Only TextView children of the banner flipper are recolored; other child views
                // keep their current colors.
                Iterator iterator = ViewGroupKt.getChildren(shopView.bannerFlipper).iterator();
                while (iterator.hasNext()) {
                    TextView textView;
                    View view2 = (View) iterator.next();
                    if (view2 instanceof TextView) {
                        textView = (TextView) view2;
                    } else {
                        textView = null;
                    }
                    if (textView != null) {
                        textView.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, shopView.getContext(), shopView.theme));
                    }
                }
                // Both adapters are notified so their list rows are redrawn with the new theme
                // colors.
                shopView.hotAdapter.notifyDataSetChanged();

                shopView.myAdapter.notifyDataSetChanged();
                return;
        }


    }
}
