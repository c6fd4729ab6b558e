/*
 * Adds a header band above each list row that starts a group of regions and paints the group label
 * into that band. getItemOffsets and onDraw use the same rule to choose header rows: position 0,
 * the first position at or past mCustomDatas' size, and any later row whose district differs from
 * the row before it. Rows at positions 1 up to mCustomDatas.size() - 1 never get a header.
 * Position 0 gets an extra 8dp of space, and its label comes from a string resource instead of its
 * district. Both lists are held by reference and read on every layout and draw, so they must match
 * the adapter's current data.
 */
package org.velreren.pad.adapter;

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

public class PadSuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<Region> mDatas;
    private List<Region> mCustomDatas;
    private Context mContext;
    private Paint mPaint;
    /**
     * Equals mTitleFontSize plus dividerMarginHeight, both 10dp; at a density of 2.0 that is 20 +
     * 20 = 40px.
     */
    private int mTitleHeight;//title的高度
    private float marginLeft;
    private Rect mBounds;
    private int mColorTitleFont;
    private int mTitleFontSize;//title字体大小
    private int dividerMarginHeight;

    public PadSuspensionDecoration(Context context, List<Region> mDatas, List<Region> mCustomDatas) {
        mContext = context;
        // Packed ARGB colour for the title text; the 0x80 alpha makes it about half transparent.
        mColorTitleFont = 0x80FFFFFF;
        this.mDatas = mDatas;
        this.mCustomDatas = mCustomDatas;
        marginLeft = context.getResources().getDimension(R.dimen.psdk_area_selected_margin_left);
        mPaint = new Paint();
        mBounds = new Rect();
        // The int cast truncates, so both 10dp values lose any fraction of a pixel before they are
        // summed at 44.
        dividerMarginHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        mTitleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        mTitleHeight = (int) (mTitleFontSize + dividerMarginHeight);
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
    }

    /**
     * Reserves room for a group title above the first item and above every item that starts a new group.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Rows outside the bounds of mDatas, or any row when the list is empty, keep the zero
        // offset left by super.
        if (mDatas == null || mDatas.isEmpty() || !(pos <= mDatas.size() - 1) || pos < 0) return;
        if (pos == 0) {
            // The first row reserves the title height plus 8dp, so its header has more space than
            // later ones.
            outRect.set(0, mTitleHeight + PassportUtils.dpToPxWithContext(mContext, 8), 0, 0);
        } else if (pos >= mCustomDatas.size()) {
            // The first row past the custom block always starts a new section, even when its
            // district matches the row before.
            if (pos == mCustomDatas.size()) {
                outRect.set(0, mTitleHeight, 0, 0);
            } else if (mDatas.get(pos).district == null) return;
            else if (!(mDatas.get(pos).district).equals(mDatas.get(pos - 1).district)) {
                outRect.set(0, mTitleHeight, 0, 0);
            }
        }
    }

    /**
     * Draws the group titles of the visible children.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int count = parent.getChildCount();
        for (int pos = 0; pos < count; pos++) {
            final View view = parent.getChildAt(pos);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition();
            // These checks must mirror getItemOffsets; if they differ, titles are drawn where no
            // space was reserved, or space is left blank.
            if (mDatas == null || mDatas.isEmpty() || !(position <= mDatas.size() - 1) || position < 0)
                continue;
            if (position == 0) {
                drawTitleArea(c, view, params, position);
            } else if (position >= mCustomDatas.size()) {
                if (position == mCustomDatas.size()) {
                    drawTitleArea(c, view, params, position);
                } else if (mDatas.get(position).district == null) continue;
                else if (!(mDatas.get(position).district).equals(mDatas.get(position - 1).district)) {
                    drawTitleArea(c, view, params, position);
                }
            }
        }
    }

    /**
     * Draws the title of the group that starts at the given position above the child.
     */
    private void drawTitleArea(Canvas c, View child, RecyclerView.LayoutParams params, int position) {
        mPaint.setColor(mColorTitleFont);
        String trueName = mDatas.get(position).district;
        // The first row's label comes from a string resource rather than from its district.
        if (position == 0) trueName = mContext.getResources().getString(R.string.psdk_phone_register_common_region);
        mPaint.getTextBounds(trueName, 0, trueName.length(), mBounds);
        // The text is placed above the child's top edge, in the reserved band. Example: top 100,
        // topMargin 0, marginLeft 16, mTitleHeight 40 gives y = 100 + 4 - 20 = 84. mTitleHeight /
        // 2 uses integer division.
        c.drawText(trueName, marginLeft + PassportUtils.dpToPxWithContext(mContext, 5), child.getTop() - params.topMargin + (marginLeft / 4f) - (mTitleHeight / 2), mPaint);
    }
}
