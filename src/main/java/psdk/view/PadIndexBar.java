/*
 * Vertical index bar that draws one label per entry in equal-height cells. On touch it maps the
 * finger's y position to a cell, highlights that cell, shows its label in an optional preview
 * TextView and scrolls a LinearLayoutManager to the first matching region. setmSourceDatas
 * supplies the source regions, a leading custom block and the labels. Both setmSourceDatas and
 * onSizeChanged recompute the cell height that onDraw and onTouchEvent rely on. The listener
 * installed by init drives the preview and the scrolling, so replacing it drops both.
 */
package psdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;
import app.passport.login.PassportUtils;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PadIndexBar extends View {
    private List<String> mIndexDatas;
    private List<Region> mSourceDatas;
    private List<Region> mCustomDatas;
    private int mGapHeight;// 每个格子的高度
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Index of the highlighted cell, or -1 while nothing is touched.
     */
    private int position = -1;
    private TextView mPressedShowTextView;
    /**
     * A 4 dp inset above and below the labels, subtracted both when computing the cell height and
     * when mapping a touch.
     */
    private int mIndexbarMargin;
    private OnIndexPressedListener mOnIndexPressedListener;
    private LinearLayoutManager mLayoutManager;

    public PadIndexBar(Context context) {
        this(context, null);
    }

    public PadIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void computeGapHeight() {// 设置每个格子的高度
        // Integer division leaves the remainder blank at the bottom: 400 px of height, no padding,
        // an 8 px margin and 26 labels give (400 - 16) / 26 = 14 px. Both callers check that the
        // label list is non-empty first.
        mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom() - mIndexbarMargin * 2) / mIndexDatas.size();
    }

    public PadIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The tag 常 maps to 0 before any other check. Any other tag is compared with the first
     * character of each district, scanning from index mCustomDatas.size() so the custom block is
     * skipped. The result is -1 when nothing matches, there is no source data, or the custom block
     * is as long as the source list.
     */
    private int getPosByTag(String tag) {
        if (tag.equals("常")) {
            return 0;
        }
        if (mSourceDatas == null || mSourceDatas.isEmpty() || TextUtils.isEmpty(tag)) {
            return -1;
        }
        if (mCustomDatas.size() >= mSourceDatas.size()) {
            return -1;
        }
        for (int i = mCustomDatas.size(); i < mSourceDatas.size(); i++) {
            // Every district scanned here must be a non-null, non-empty string for substring(0,
            // 1).
            if (tag.equals(mSourceDatas.get(i).district.substring(0, 1))) {
                return i;
            }
        }
        return -1;
    }

    private void init(Context context) {
        // The 8 dp text size and 4 dp margin are converted to pixels once; onDraw replaces the
        // paint colour set here for each label.
        int textSize = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        mIndexbarMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        mIndexDatas = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.argb(51, 255, 255, 255));

        setmOnIndexPressedListener(new OnIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(text);
                }
                if (mLayoutManager != null) {
                    // A tag with no match falls back to item 0. The -4 dp offset places the target
                    // item's top 4 dp above the list's top edge.
                    int fitPos = getPosByTag(text);
                    if (fitPos < 0) {
                        fitPos = 0;
                    }
                    // 滚动到指定位置
                    mLayoutManager.scrollToPositionWithOffset(fitPos, PassportUtils.dpToPx(-4));
                }
            }

            @Override
            public void onMotionEventEnd() {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
            }
        });// 设置默认的字母View监听器或者自定义的
    }

    private void initSourceDatas() {// 初始化数据
        if (mSourceDatas == null || mSourceDatas.isEmpty())
            return;
        if (mIndexDatas == null || mIndexDatas.size() == 0)
            return;
        computeGapHeight();
    }

    @Override
    public void onDraw(Canvas canvas) { // 在画布绘制Indexbar上的字母
        int top = getPaddingTop() + mIndexbarMargin;
        LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
        // Unselected labels use a low-alpha white whose alpha depends on the client type; the
        // touched label uses the scheme's accentGreen.
        int textColor = PassportUtils.isMockClient() ? 0x33ffffff : 0x34ffffff;
        int iconColor = PassportUtils.parseColorOrDefault(0, colorScheme.accentGreen);
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String name = mIndexDatas.get(i);
            if (position == i) {
                mPaint.setColor(iconColor);
            } else {
                mPaint.setColor(textColor);
            }
            // 计算绘制条目的基准线
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Centres the glyphs vertically in a cell. With font metrics top -10 and bottom 3 and
            // a 14 px cell, (14 - 3 + 10) / 2 = 10.5 px below the cell's top.
            float baseLine = (mGapHeight - fontMetrics.bottom - fontMetrics.top) / 2;// 每个格子的基准线位置
            // 绘制条目的基准线
            float basex = mWidth / 2f - mPaint.measureText(name) / 2;// 字母x轴坐标
            float basey = i * mGapHeight + top + baseLine;
            canvas.drawText(name, basex, basey, mPaint);
        }
    }

    /**
     * Reused by onMeasure for each label's bounds.
     */
    Rect indexBounds = new Rect();

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int indexheight = 0;
        int indexWidth = 0;
        // The width is the widest label's bounds and the height is the tallest label times the
        // count, so wrap_content fits only the glyphs, without padding or margin.
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String name = mIndexDatas.get(i);
            mPaint.getTextBounds(name, 0, name.length(), indexBounds);
            indexWidth = Math.max(indexBounds.width(), indexWidth);
            indexheight = Math.max(indexBounds.height(), indexheight);
        }
        indexheight = indexheight * mIndexDatas.size();
        int width = 0, height = 0;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(indexWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = indexWidth;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(indexheight, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = indexheight;
                break;
        }
        this.setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until labels exist mGapHeight stays 0, and the new size is only stored.
        this.mWidth = w;
        this.mHeight = h;
        if (mIndexDatas != null && !mIndexDatas.isEmpty()) {
            computeGapHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With y 50, no padding, an 8 px margin and 14 px cells, (50 - 8) / 14 = 3.
                // Touches above the first cell clamp to 0 and below the last to the final index.
                // With no labels the clamp gives -1 and the listener is skipped.
                int pos = (int) ((event.getY() - getPaddingTop() - mIndexbarMargin) / mGapHeight);
                if (pos < 0) {
                    pos = 0;
                } else if (pos >= mIndexDatas.size()) {
                    pos = mIndexDatas.size() - 1;
                }
                position = pos;
                invalidate();
                if (mOnIndexPressedListener != null && pos > -1 && pos < mIndexDatas.size()) {
                    OnIndexPressedListener listener = mOnIndexPressedListener;
                    String tagName = mIndexDatas.get(pos);
                    listener.onIndexPressed(pos, tagName);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Up, cancel and every other action clear the highlight and hide the preview.
            default:
                position = -1;
                invalidate();
                if (mOnIndexPressedListener != null) {
                    mOnIndexPressedListener.onMotionEventEnd();
                }
                break;
        }
        // Returning true consumes the gesture from the down event onward, so move and up events
        // keep arriving.
        return true;
    }

    /**
     * The lists are stored without copying, and nothing here invalidates the view. customDatas
     * must be non-null whenever source data is non-empty, because getPosByTag reads its size.
     */
    public PadIndexBar setmSourceDatas(List<Region> mSourceDatas, List<Region> customDatas, List<String> indexDatas) {
        this.mSourceDatas = mSourceDatas;
        mCustomDatas = customDatas;
        mIndexDatas = indexDatas;
        initSourceDatas();
        return this;
    }

    /**
     * Without a layout manager a press only updates the preview and the highlight.
     */
    public PadIndexBar setmLayoutManager(LinearLayoutManager manager) {
        mLayoutManager = manager;
        return this;
    }

    public void setmOnIndexPressedListener(OnIndexPressedListener onLetterPressedListener) {
        this.mOnIndexPressedListener = onLetterPressedListener;
    }

    public interface OnIndexPressedListener {
        void onIndexPressed(int index, String text);

        void onMotionEventEnd();
    }
}
