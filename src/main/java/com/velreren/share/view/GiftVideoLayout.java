/*
 * Inflates a gift/video item layout into this LinearLayout and exposes its child views as public
 * final fields, so callers set text, icons and the button directly after construction; the view
 * does no data binding of its own.
 */
package com.velreren.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velreren.share.R;

public class GiftVideoLayout extends LinearLayout {
    public static final int DEFAULT_STYLE = 0;

    public final TextView button;
    public final TextView title;
    public final TextView subTitle;
    public final RelativeLayout itemLayout;
    public final ImageView vipIcon;
    public final TextView infoBottom;

    public GiftVideoLayout(Context context, @Nullable AttributeSet attributeSet) {
        // Passing DEFAULT_STYLE (0) as defStyleAttr means no theme attribute supplies default
        // styling.
        this(context, attributeSet, DEFAULT_STYLE);
    }

    public GiftVideoLayout(Context context, @Nullable AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        // Inflating with this view as the root attaches the children to it and returns this view
        // itself, so the lookups below search this view's own hierarchy.
        final View root = LayoutInflater.from(context).inflate(R.layout.share_gift_video_item_layout, this);
        itemLayout = (RelativeLayout) root.findViewById(R.id.share_gift_item_layout);
        vipIcon = (ImageView) root.findViewById(R.id.share_gift_item_vip_icon);
        button = (TextView) root.findViewById(R.id.gift_item_button);
        title = (TextView) root.findViewById(R.id.gift_item_title);
        subTitle = (TextView) root.findViewById(R.id.gift_item_sub_title);
        infoBottom = (TextView) root.findViewById(R.id.share_gift_item_info_bottom);
    }
}
