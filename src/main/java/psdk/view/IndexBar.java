/*
 * A vertical index strip drawn as a column of labels. Touching or dragging maps the touch height
 * to a label index and highlights that label. The listener installed in init then shows the label
 * in an optional overlay TextView and scrolls a linked list to the matching entry of the source
 * data. Labels are spaced evenly in the height left after padding and a margin above and below,
 * and the slot height mGapHeight is recomputed when the size or data changes. Until
 * setmSourceDatas supplies labels, the label list is empty and nothing is drawn.
 */
package psdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;
import java.util.List;

import app.auth.FontScaleHelper;
import app.passport.login.PassportUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;

@Keep
public class IndexBar extends View
{
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Height in pixels of each label's slot; it stays 0 until computed.
     */
    private int mGapHeight;
    private List<String> mIndexDatas;
    private TextView mPressedShowTextView;
    /**
     * Blank space kept above and below the label column: 150dp by default, 20dp in lite mode.
     */
    private int mIndexbarMargin;
    private List<Region> mSourceDatas;
    private LinearLayoutManager mLayoutManager;
    /**
     * Its size marks how many leading positions of mSourceDatas are skipped when looking up a
     * label.
     */
    private List<Region> mCustomDatas;
    /**
     * Index of the label being touched, or -1 when none is highlighted.
     */
    private int position = -1;

    private IndexBar.onIndexPressedListener mOnIndexPressedListener; 

    private void computeGapHeight() {
        // Integer division. For example, height 1000, no padding, margin 150 and 26 labels give
        // (1000-300)/26 = 26, leaving 24 px unused at the bottom. mIndexDatas must be non-empty.
        mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom() - mIndexbarMargin * 2) / mIndexDatas.size();
    }

    private int getPosByTag(String tag) {
        // Returns the first position, scanning from mCustomDatas.size() + 1, whose district begins
        // with tag, or -1 when nothing matches, the data or tag is empty, or there are no entries
        // beyond the custom ones. Each scanned district must be non-empty, since its first
        // character is taken.
        if ((mSourceDatas == null) || (mSourceDatas.isEmpty()) || (TextUtils.isEmpty(tag))) {
            return -1;
        }
        if (mCustomDatas.size() >= this.mSourceDatas.size()) {
            return -1;
        }

        for (int i = this.mCustomDatas.size() + 1; i < this.mSourceDatas.size(); i++) {
            String tmp = (this.mSourceDatas.get(i)).district.substring(0, 1);
            if (tag.equals(tmp)) {
                return i;
            }
        }
        return -1;
    }
    private void init(Context context) {
        FontScaleHelper.isFontChanged();
        FontScaleHelper.applyFontType();

        // Label text size of 13dp, converted to pixels for the current density.
        int i = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
                13.0F, getResources().getDisplayMetrics());

        mIndexbarMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
                150.0F, getResources().getDisplayMetrics()));

        mIndexDatas = new ArrayList();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(i);

        LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
        mPaint.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.textTertiary));

        // Default listener. On press it shows the label in the overlay and scrolls the list so the
        // match sits at the top, offset by -4dp; on release it hides the overlay. Replacing it
        // through setmOnIndexPressedListener drops this behavior.
        setmOnIndexPressedListener(new onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(text);
                }

                if (mLayoutManager != null) {
                    int pos = getPosByTag(text);
                    // getPosByTag yields either -1 or a value above mCustomDatas.size(), so only
                    // real matches scroll.
                    if (pos >= mCustomDatas.size()) {
                        mLayoutManager.scrollToPositionWithOffset(pos, PassportUtils.dpToPx(-4.0F));
                    }
                }
            }
            @Override
            public void onMotionEventEnd() {
                if (mPressedShowTextView != null)
                    mPressedShowTextView.setVisibility(View.GONE);
            }
        });
    }
    private void initSourceDatas() {
        if ((this.mSourceDatas == null) || (this.mSourceDatas.isEmpty()))
            return;
        if ((this.mIndexDatas == null) || (this.mIndexDatas.size() == 0)) {
            return;
        }
        // Before layout mHeight is 0, so onSizeChanged recomputes the slot height once the real
        // height is known.
        computeGapHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing starts below the top padding and margin, the same offset onTouchEvent subtracts,
        // so touched and drawn labels line up.
        int columnHeight = getPaddingTop() + mIndexbarMargin;
        LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
        int normalColor = PassportUtils.parseColorOrDefault(0, colorScheme.textTertiary);
        int pressedColor = PassportUtils.parseColorOrDefault(0, colorScheme.accentGreen);

        for (int i = 0; i < this.mIndexDatas.size(); i++) {
            String drawText = (String)this.mIndexDatas.get(i);

            if (this.position == i) {
                this.mPaint.setColor(pressedColor);
            } else {
                this.mPaint.setColor(normalColor);
            }

            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Centers the text vertically in its slot: top is negative and bottom positive. For
            // example, gap 26, top -12 and bottom 3 give (26-3+12)/2 = 17.5 px from the slot start
            // to the baseline.
            float baselineHeight = (mGapHeight - metrics.bottom - metrics.top) / 2F;
            float textWidth = mPaint.measureText(drawText);
            float dy = columnHeight + (i * mGapHeight) + baselineHeight;

            // Centers each label horizontally on the view's width.
            float drawStartWidth = (mWidth / 2F) - (textWidth / 2F);

            canvas.drawText(drawText, drawStartWidth, dy, mPaint);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // The desired size is the widest label by the tallest label times the label count,
        // ignoring padding and margin. EXACTLY keeps the given size, and AT_MOST clamps to it.
        int contentHeight = 0;
        int contentWidth = 0;

        for (int i = 0; i < this.mIndexDatas.size(); i++) {
            String currentText = (String)this.mIndexDatas.get(i);
            // Reuses the indexBounds field rather than allocating a rectangle per label.
            mPaint.getTextBounds(currentText, 0, currentText.length(), 
                    this.indexBounds);
            contentWidth = Math.max(this.indexBounds.width(), contentWidth);
            contentHeight = Math.max(this.indexBounds.height(), contentHeight);
        }

        contentHeight *= mIndexDatas.size();

        switch (widthMode) {
        case MeasureSpec.EXACTLY: 
            break;
        case MeasureSpec.UNSPECIFIED: 
            widthSize = contentWidth;
            break;
        case MeasureSpec.AT_MOST: 
            widthSize = Math.min(contentWidth, widthSize);
            break;
        }

        switch (heightMode) {
        case MeasureSpec.EXACTLY:
            break;
        case MeasureSpec.UNSPECIFIED: 
            heightSize = contentHeight;
            break;
        case MeasureSpec.AT_MOST: 
            heightSize = Math.min(contentHeight, heightSize);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // The slot height depends on the final height, so it is recomputed here whenever labels
        // exist.
        if ((mIndexDatas != null) && (!mIndexDatas.isEmpty()))
            computeGapHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_DOWN:
            // Converts touch y into a slot index. For example, y 300 with no padding, margin 150
            // and gap 26 gives (300-150)/26 = 5. Touches above or below the column clamp to the
            // first or last label.
            int i = (int)((event.getY() - getPaddingTop() - mIndexbarMargin) / mGapHeight);
            if (i < 0)
                i = 0;
            else if (i >= mIndexDatas.size()) {
                i = mIndexDatas.size() - 1;
            }
            this.position = i;
            invalidate();
            // Fires on every DOWN and MOVE event, even when the index has not changed.
            if ((this.mOnIndexPressedListener != null) && (i > -1) && (i < this.mIndexDatas.size()))
                this.mOnIndexPressedListener.onIndexPressed(i, (String)this.mIndexDatas.get(i));
            break;
        // UP, CANCEL and any other action clear the highlight and report the end of the gesture.
        default:
            this.position = -1;
            invalidate();
            if (null != this.mOnIndexPressedListener) {
                this.mOnIndexPressedListener.onMotionEventEnd();
            }
            break;
        }
        // Returns true for every event so the view keeps receiving the whole gesture.
        return true;
    }

    public IndexBar setIsLite(boolean isLite) {
        // Only true changes the margin. The new value takes effect at the next setmSourceDatas
        // call or size change, which recompute the slot height.
        if (isLite)
            mIndexbarMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
                    20.0F, getResources().getDisplayMetrics()));
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public void setmOnIndexPressedListener(IndexBar.onIndexPressedListener mOnIndexPressedListener) {
        this.mOnIndexPressedListener = mOnIndexPressedListener;
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setmSourceDatas(List<Region> sourceDatas, List<Region> customDatas, List<String> indexDatas)
    {
        mSourceDatas = sourceDatas;
        mCustomDatas = customDatas;
        mIndexDatas = indexDatas;
        initSourceDatas();
        return this;
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Touch callbacks for the strip. onIndexPressed receives the clamped index and its label on
     * each down or move, and onMotionEventEnd is called when the gesture ends.
     */
    public static abstract interface onIndexPressedListener
    {
        public abstract void onIndexPressed(int index, String text);

        public abstract void onMotionEventEnd();
    }

    /**
     * Scratch rectangle for label text bounds in onMeasure.
     */
    Rect indexBounds = new Rect();
}
