/*
 * Draws group header bands above rows of a RecyclerView of Region entries. getItemOffsets reserves
 * empty space above each row that hasTitle accepts, and onDraw paints a band and its text into
 * that space for each visible child. Both must therefore use the same hasTitle test and
 * titleHeight. Paint and sizes are fixed in the constructor, while datas and customDatas are kept
 * as given and read on every layout and draw pass.
 */
package com.iqiyi.pui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;

import org.velreren.android.video.ui.account.R;

import app.passport.login.PassportUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;

/**
 * The group titles of the phone area-code list, grouped like the pad list's
 * (org.velreren.pad.adapter.PadSuspensionDecoration): entries before customDatas.size() form one
 * block titled only at position 0; after it, a title opens the first entry and every change of
 * district. The title band takes the list's own background (the lite page's or the full page's).
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final List<Region> datas;
    private final List<Region> customDatas;
    private final Context context;
    private final Paint paint = new Paint();
    private final int titleHeight;
    private final float marginLeft;
    private final int titleColor;
    private final int bandColor;

    public SuspensionDecoration(Context context, List<Region> datas, List<Region> customDatas, boolean liteStyle) {
        this.context = context;
        this.datas = datas;
        this.customDatas = customDatas;
        LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
        titleColor = PassportUtils.parseColorOrDefault(0, colorScheme.textSecondary);
        bandColor = PassportUtils.parseColorOrDefault(0, liteStyle ? colorScheme.backgroundWhite : colorScheme.pureWhite);
        marginLeft = context.getResources().getDimension(R.dimen.psdk_area_selected_margin_left);
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // titleHeight is the 10dp text size plus 10dp of padding; at density 2.0 that is 20 + 20 =
        // 40 px.
        titleHeight = fontSize + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
    }

    /** Whether the entry at pos opens a group (and so gets a title band). */
    private boolean hasTitle(int pos) {
        // A position outside datas, or an empty or null list, gets no title, so get(pos) below
        // never runs out of range.
        if (datas == null || datas.isEmpty() || pos < 0 || pos > datas.size() - 1) return false;
        // With 3 custom entries, positions 0 and 3 open groups: the custom block and the first
        // regular entry.
        if (pos == 0 || pos == customDatas.size()) return true;
        // Rows inside the custom block after position 0 never get a title, and a row with a null
        // district never opens a group.
        if (pos < customDatas.size() || datas.get(pos).district == null) return false;
        // A row opens a new group only when its district differs from the previous row's; if the
        // previous district is null, equals returns false and a title is drawn.
        return !datas.get(pos).district.equals(datas.get(pos - 1).district);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (hasTitle(pos)) {
            // The first row gets 8dp more than titleHeight. Rows without a title keep the zero
            // offsets left by super.
            outRect.set(0, pos == 0 ? titleHeight + PassportUtils.dpToPxWithContext(context, 8) : titleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (!hasTitle(position)) continue;
            // The band's bottom edge sits just above the child's top margin, inside the gap
            // reserved in getItemOffsets.
            int bottom = child.getTop() - params.topMargin;
            paint.setColor(bandColor);
            c.drawRect(parent.getPaddingLeft(), bottom - titleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            // Position 0 heads the custom block, so it shows the common-regions title.
            String title = position == 0
                    ? context.getResources().getString(R.string.psdk_phone_register_common_region)
                    : datas.get(position).district;
            paint.setColor(titleColor);
            // The baseline uses integer titleHeight / 2; with titleHeight 40 and marginLeft 16, it
            // lands at bottom + 4 - 20, which is 16 px above the band's bottom.
            c.drawText(title, marginLeft + PassportUtils.dpToPxWithContext(context, 5), bottom + (marginLeft / 4f) - (titleHeight / 2), paint);
        }
    }
}
