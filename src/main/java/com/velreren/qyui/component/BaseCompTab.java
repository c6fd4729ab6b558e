/*
 * A horizontally scrolling tab strip that shows a ViewPager's pages as a row of radio-style labels
 * inside a RadioGroup and draws an indicator under or behind the selected label. Binding a pager
 * creates a PagerTabs source and registers PageListener. Its callbacks update selectedPosition and
 * positionOffset, blend label colors, scroll the strip and request redraws, and onDraw reads those
 * two fields to place the indicator. applyStyle derives paddings, text sizes, colors and the
 * indicator kind from tabType, tabVariant, mode and uiToken, and it must run before populateTabs
 * so new labels pick up those values. Scroll changes are debounced into ChangeListener callbacks,
 * and the selected index is kept across state saving through SavedState.
 */
package com.velreren.qyui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velreren.qyui.component.attr.QYCTextMode;
import com.velreren.qyui.component.tab.TabStripIndicatorType;
import com.velreren.qyui.screen.ScreenHelper;
import com.velreren.qyui.style.unit.Sizing;
import font.FontSizeUtil;
import cmp.style.css.ModeStyleAttr;
import target.AvatarAttributeTarget;
import ui.style.DefaultTheme;
import ui.style.StyleTokens;
import window.size.WindowSizeUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseCompTab extends HorizontalScrollView implements AvatarAttributeTarget {

    /**
     * Parcelable state holding the selected index and the selected tab's left edge.
     * createFromParcel reads the two ints in the same order that writeToParcel writes them after
     * the superclass state, so the two methods must change together.
     */
    public static class SavedState extends View.BaseSavedState {

        public int selectedPosition;
        public int scrollLeft;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                SavedState state = new SavedState(in);
                state.selectedPosition = in.readInt();
                state.scrollLeft = in.readInt();
                return state;
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
            dest.writeInt(scrollLeft);
        }
    }

    /**
     * Delegates with a zero default style attribute. Field initializers run after the superclass
     * constructor and before the three-argument body, so getContext() in the color initializers
     * already returns the context.
     */
    public BaseCompTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int tabPadding = 12;
    /**
     * Per-index horizontal padding overrides. populateTabs falls back to tabPadding for any index
     * without an entry, and setFirstTabPadding fills only index 0, so the first tab can get wider
     * leading space.
     */
    public final SparseIntArray leftPaddings = new SparseIntArray();
    public final SparseIntArray rightPaddings = new SparseIntArray();
    public int indicatorBottomMargin = 9;
    public int normalTextSize = 17;
    public int selectedTextSize = 19;
    /**
     * Given in dp here and converted to pixels in the constructor. scrollToTab subtracts it, so a
     * target tab other than the first lands this far from the left edge instead of flush against
     * it.
     */
    public int edgeOffset = 52;
    /**
     * Last scroll target computed by scrollToTab. The next target is compared with it, and moves
     * of 10 dp or less are skipped.
     */
    public int lastScrollX = 0;
    public int selectedPosition = 0;
    /**
     * Fraction from 0 to 1 of the swipe from selectedPosition toward the next page, as the pager
     * reports it. onDraw uses it to slide the gradient indicator between two tabs.
     */
    public float positionOffset = 0f;
    public int indicatorHeight = 6;
    public int indicatorColor = 0xFF000000;
    public int rectColor = 0;
    /**
     * Color list that styleTab last applied to each tab index. blendTextColor reads the normal and
     * selected colors back from here while a swipe is in progress.
     */
    public final SparseArray<ColorStateList> tabColors = new SparseArray<>();
    public ColorStateList activeTextColors = ContextCompat.getColorStateList(getContext(), R.color.tab_color);
    public ColorStateList inactiveTextColors = ContextCompat.getColorStateList(getContext(), R.color.tab_color);
    public int tabType = 0;
    public int tabVariant = 1;
    public int mode = 2;
    public int qyVersion = 2;
    public boolean allowScale = true;
    public boolean allowScale3XL = true;

    public StyleTokens uiToken = DefaultTheme.INSTANCE;
    public final boolean allCaps = true;
    public boolean scrollToCenter = true;
    public TabStripIndicatorType indicatorType = TabStripIndicatorType.NONE;
    public Bitmap indicatorBitmap;
    public final int tabBackgroundRes = R.drawable.background_tab;
    public Paint stripPaint;
    public Paint rectPaint;
    public final RadioGroup tabContainer;
    public final ScrollTask scrollTask = new ScrollTask();
    /**
     * Posted with a 100 ms delay from onScrollChanged and removed before each repost. Change
     * listeners therefore hear once after scrolling pauses, not on every pixel.
     */
    public final Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            notifyChangeListeners(BaseCompTab.this);
        }
    };
    public final ArrayList<ScrollListener> scrollListeners = new ArrayList<>();
    public final ArrayList<ChangeListener> changeListeners = new ArrayList<>();
    public boolean dragged = false;
    public float downX = 0f;
    /**
     * Id of the pointer whose x position is kept in downX. The value -1 means no pointer has gone
     * down yet, and onTouchEvent checks for it before looking up the pointer index.
     */
    public int activePointerId = -1;
    public boolean pointerDown = false;
    public boolean forbidden = false;
    public boolean clearShaderOnUnselected = false;
    public PagerTabs pagerTabs;
    public ViewPager.OnAdapterChangeListener adapterChangeListener;
    public final int touchSlop;
    public final PageListener pageChangeListener = new PageListener();
    public ViewPager viewPager;
    public boolean fullyShow = false;
    public final SparseArrayCompat<Float> tabTextAlpha = new SparseArrayCompat<>(2);
    public int tabCount;

    /**
     * Touch slop and the dp conversion come first, then styled attributes override the field
     * defaults. applyStyle runs before the RadioGroup is created, so sizes and colors are ready
     * for the first populateTabs. setWillNotDraw(false) is needed because a ViewGroup otherwise
     * skips onDraw, where the indicator is painted.
     */
    public BaseCompTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFillViewport(true);
        setWillNotDraw(false);

        edgeOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeOffset, getResources().getDisplayMetrics());

        // Each getter receives the current field as its default, so an attribute absent from XML
        // keeps the field value.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseCompTab);
        tabType = ta.getInt(R.styleable.BaseCompTab_qyTabType, tabType);
        mode = ta.getInt(R.styleable.BaseCompTab_qyMode, mode);
        tabVariant = ta.getInt(R.styleable.BaseCompTab_qyTabVariant, tabVariant);
        allowScale = ta.getBoolean(R.styleable.BaseCompTab_qyAllowScale, allowScale);
        allowScale3XL = ta.getBoolean(R.styleable.BaseCompTab_qyAllowScale3XL, allowScale3XL);
        ta.recycle();

        applyStyle();

        // The RadioGroup fills the scroll view and holds one FrameLayout per tab. fillViewport
        // lets it stretch when the tabs together are narrower than the view.
        tabContainer = new RadioGroup(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabContainer);
    }

    /**
     * While forbidden is set, styleTab gives every tab except the selected one inactiveTextColors.
     * Refreshing re-styles the existing tabs so the change shows at once.
     */
    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
        refreshTabBackgrounds();
    }

    /**
     * Adopts the attribute's token when it has one, then re-runs applyStyle, even when attr is
     * null. Existing tabs are not rebuilt here, so they keep their look until the next
     * populateTabs or refreshTabBackgrounds.
     */
    @Override
    public final void applyModeStyle(@Nullable ModeStyleAttr attr) {
        if (attr != null) {
            if (attr.uiToken != null) {
                uiToken = attr.uiToken;
            }
            switch (attr.type.getQycAttribute()) {
                case "primary":
                    tabType = 0;
                case "secondary":
                    tabType = 1;
                case "tertiary":
                    tabType = 2;
                    break;
                default:
                    break;
            }
            tabType = 0;
            switch (attr.variant.getQycAttribute()) {
                case "01":
                    tabVariant = 1;
                case "02":
                    tabVariant = 2;
                case "03":
                    tabVariant = 3;
                case "04":
                    tabVariant = 4;
                case "05":
                    tabVariant = 5;
                default:
                    tabVariant = 1;
                    break;
            }
        }
        applyStyle();
    }


    public void setQYVersion(int version) {
        qyVersion = version;
    }

    public void setQyVersion(int version) {

    }

    public void setSizes(int size) {

    }

    /**
     * Each of these setters does nothing when the value is unchanged. Otherwise it re-derives the
     * style and rebuilds the tabs, and the rebuild does nothing until a pager is bound, because
     * pagerTabs is still null.
     */
    public void setQyMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            applyStyle();
            populateTabs(pagerTabs);
        }
    }

    public void setQyType(int type) {
        if (this.tabType != type) {
            this.tabType = type;
            applyStyle();
            populateTabs(pagerTabs);
        }
    }

    public void setQyVariant(@NonNull int variant) {
        if (this.tabVariant != variant) {
            this.tabVariant = variant;
            applyStyle();
            populateTabs(pagerTabs);
        }
    }

    public void setQyAllowScale(boolean allowScale) {
        if (this.allowScale != allowScale) {
            this.allowScale = allowScale;
            applyStyle();
            populateTabs(pagerTabs);
        }
    }

    public void setQyAllowScale3XL(boolean allowScale3XL) {
        if (this.allowScale3XL != allowScale3XL) {
            this.allowScale3XL = allowScale3XL;
            applyStyle();
            populateTabs(pagerTabs);
        }
    }

    public void setTabEventChangeListener(TabEventListener listener) {
    }

    /**
     * Chooses values per tabType. Type 0 has no indicator height and uses getScaledSize(8) for the
     * selected label against 6 for the others. Type 1 loads the gradient bitmap and sets
     * GRADIENT_LINE with a bottom margin. Type 2 uses a RECT_BG rounded background whose paddings
     * and colors depend on whether tabVariant is 3, 4 or another value. Only fields change here,
     * and a type outside 0 to 2 leaves every field as it was.
     */
    public void applyStyle() {
        int unselectedTextColor;
        boolean secondaryTypography = false;
        unselectedTextColor = FontSizeUtil.getStyleValue(12, mode, getUIToken(), secondaryTypography);
        int barColor, selectedTextColor;
        if (tabType == 0) {
            setFirstTabPadding((int) Sizing.obtain("32px").getSize());
            tabPadding = (int) Sizing.obtain("20px").getSize();
            indicatorHeight = 0;
            normalTextSize = getScaledSize(6);
            selectedTextSize = getScaledSize(8);


            barColor = FontSizeUtil.getStyleValue(0, mode, getUIToken(), secondaryTypography);
            indicatorColor = barColor;
            selectedTextColor = barColor;
            // Both arguments carry the same color, so an active type-0 label keeps one color
            // whether selected or not. Selection shows through text size and typeface instead.
            activeTextColors = createColorStateList(barColor, selectedTextColor);
            inactiveTextColors =  createColorStateList(unselectedTextColor, unselectedTextColor);
        } else if (tabType == 1) {
            indicatorHeight = (int) Sizing.obtain("12px").getSize();
            loadIndicatorBitmap();
            indicatorBottomMargin = (int) Sizing.obtain("18px").getSize();
            setFirstTabPadding((int) Sizing.obtain("32px").getSize());
            indicatorType = TabStripIndicatorType.GRADIENT_LINE;
            tabPadding = (int) Sizing.obtain("30px").getSize();
            normalTextSize = getScaledSize(6);
            selectedTextSize = getScaledSize(6);

            indicatorColor = FontSizeUtil.getStyleValue(1, mode, getUIToken(), secondaryTypography);
            selectedTextColor = FontSizeUtil.getStyleValue(12, mode, getUIToken(), secondaryTypography);
            barColor = FontSizeUtil.getStyleValue(0, mode, getUIToken(), secondaryTypography);
            // createColorStateList takes the normal color first and the selected color second.
            // Here the indicator color is the unselected text color and barColor is the selected
            // one.
            activeTextColors = createColorStateList(indicatorColor, barColor);
            inactiveTextColors = createColorStateList(selectedTextColor, selectedTextColor);
        } else if (tabType == 2) {
            indicatorHeight = 0;
            selectedTextColor = FontSizeUtil.getStyleValue(12, mode, getUIToken(), secondaryTypography);
            inactiveTextColors = createColorStateList(selectedTextColor, selectedTextColor);
            if (tabVariant == 3) {
                setFirstTabPadding((int) Sizing.obtain("56px").getSize());
                tabPadding = (int) Sizing.obtain("28px").getSize();
                normalTextSize = getScaledSize(5);
                selectedTextSize = getScaledSize(5);

                indicatorColor = FontSizeUtil.getStyleValue(0, mode, getUIToken(), secondaryTypography);
                selectedTextColor = FontSizeUtil.getStyleValue(4, mode, getUIToken(), secondaryTypography);
                activeTextColors = createColorStateList(indicatorColor, selectedTextColor);
                rectColor = getUIToken().getPalette().resolveColor(QYCTextMode.Companion.fromKey(mode));
                indicatorType = TabStripIndicatorType.RECT_BG;
            } else if (tabVariant == 4) {
                setFirstTabPadding((int) Sizing.obtain("56px").getSize());
                tabPadding = (int) Sizing.obtain("28px").getSize();
                normalTextSize = getScaledSize(5);
                selectedTextSize = getScaledSize(5);
                indicatorColor = FontSizeUtil.getStyleValue(0, mode, getUIToken(), true);
                selectedTextColor = FontSizeUtil.getStyleValue(0, mode, getUIToken(), true);
                activeTextColors = createColorStateList(indicatorColor, selectedTextColor);

                rectColor = 872415231;
                indicatorType = TabStripIndicatorType.RECT_BG;
            } else {
                setFirstTabPadding((int) Sizing.obtain("32px").getSize());
                tabPadding = (int) Sizing.obtain("24px").getSize();
                normalTextSize = getScaledSize(5);
                selectedTextSize = getScaledSize(5);

                indicatorColor = FontSizeUtil.getStyleValue(0, mode, getUIToken(), secondaryTypography);
                rectColor = getUIToken().getPalette().resolveColor(QYCTextMode.Companion.fromKey(mode));
                selectedTextColor = FontSizeUtil.getStyleValue(4, mode, getUIToken(), secondaryTypography);
                activeTextColors = createColorStateList(indicatorColor, selectedTextColor);
                indicatorType = TabStripIndicatorType.RECT_BG;
            }
        }
    }

    /**
     * Returns the x in this view's coordinates where the indicator starts. Normally that is the
     * tab container's left plus its padding, which is where the label begins. For tabVariant 5 the
     * indicator is centered on the label instead: a 246-pixel tab at left 48 holding a 100-pixel
     * label gives 48 + 123 - 50 = 121, plus the view padding, plus the "4px" size for index 0
     * only.
     */
    public final float getTabOffset(View child, int selectedPosition) {
        float offset = getPaddingLeft() + child.getLeft() + child.getPaddingLeft();
        if (tabVariant == 5) {
            TextView textView = findTextView(child);
            int startSpace = selectedPosition == 0 ? (int)Sizing.obtain("4px").getSize() : 0;
            offset = startSpace + getPaddingLeft() + child.getLeft() + child.getWidth() / 2f - textView.getWidth()/2f;
        }
        return offset;
    }

    public final void setFirstTabPadding(int padding) {
        leftPaddings.put(0, padding);
    }

    /**
     * Draws the tab_strip_indicator drawable into a bitmap at its intrinsic size, using ARGB_8888
     * when the drawable is not opaque so transparency is kept. The result is then scaled to the
     * "60px" by "12px" sizes. Any failure leaves indicatorBitmap null, and because the work runs
     * only while it is null, onDraw tries again on the next frame. The paint is created once and
     * reused.
     */
    public final void loadIndicatorBitmap() {
        if (indicatorBitmap == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.tab_strip_indicator);
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            } catch (Throwable t) {
                bitmap = null;
            }
            if (bitmap != null) {
                try {
                    indicatorBitmap = Bitmap.createScaledBitmap(bitmap, (int)Sizing.obtain("60px").getSize(), (int)Sizing.obtain("12px").getSize(), true);
                } catch (Throwable t) {
                }
            }
        }
        if (stripPaint == null) {
            stripPaint = new Paint();
            stripPaint.setAntiAlias(true);
        }
    }

    /**
     * Returns FontSizeUtil's size for the given level with both allowScale flags passed through,
     * truncated to int. styleTab later applies it as a pixel size.
     */
    public final int getScaledSize(int sizeType) {
        return (int) FontSizeUtil.getFontSize(sizeType, 1, allowScale, allowScale3XL, 2, null, false);
    }

    /**
     * Removing the listener before adding it keeps a single adapter listener on the pager, even
     * when this is called repeatedly. Every adapter change rebinds and rebuilds the tabs. If the
     * pager has no adapter yet, binding waits for that callback. A null pager is ignored.
     */
    @Deprecated
    public void setViewPager(ViewPager pager) {
        if (pager != null) {
            if (adapterChangeListener == null) {
                adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
                    @Override
                    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                        bindViewPager(pager);
                    }
                };
            }
            pager.removeOnAdapterChangeListener(adapterChangeListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
            if (pager.getAdapter() != null) {
                bindViewPager(pager);
            }
        }
    }

    /**
     * Replaces the tab source and the pager reference and re-registers the page listener without
     * adding a duplicate. It then rebuilds the tabs from the pager's items.
     */
    public final void bindViewPager(@NonNull ViewPager viewPager) {
        pagerTabs = new PagerTabs(viewPager);
        this.viewPager = viewPager;
        this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        populateTabs(pagerTabs);
    }

    public RadioGroup.LayoutParams getDefaultTabLayoutParams() {
        return new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private RadioGroup.LayoutParams getExpandedTabLayoutParams() {
        return new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    /**
     * Rebuilds the strip only when there is at least one item; a null source or an empty list
     * leaves the existing tabs in place. Each item becomes a FrameLayout holding a centered
     * TabRadioButton. The button is not clickable, so taps reach the container's TabClickListener,
     * and the empty ColorDrawable removes the radio circle. tabCount is set before the loop
     * because the variant-5 width split divides by it.
     */
    public final void populateTabs(PagerTabs tabs) {
        if (tabs != null) {
            List<TabItem2> tabs2 = tabs.getItems();
            if (tabs2.size() > 0) {
                if (this.tabContainer != null) {
                    tabContainer.removeAllViews();
                    this.tabCount = tabs2.size();
                    for (int i = 0; i < tabCount; i++) {
                        TabItem2 item = tabs2.get(i);
                        String title = item.title != null ? item.title.toString() : "";
                        FrameLayout container = new FrameLayout(getContext());
                        TabRadioButton tab = new TabRadioButton(getContext());
                        tab.setButtonDrawable(new ColorDrawable());
                        tab.setText(title);
                        tab.setChecked(false);
                        tab.setClickable(false);
                        tab.setGravity(Gravity.CENTER);
                        tab.setLines(1);
                        tab.setIncludeFontPadding(false);
                        tab.setBackgroundColor(0);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER;
                        container.addView(tab, lp);
                        // Index 0 normally gets the first-tab padding set by applyStyle. Every
                        // other index falls back to tabPadding on both sides.
                        container.setPadding(leftPaddings.get(i, tabPadding), 0, rightPaddings.get(i, tabPadding), 0);
                        tabContainer.addView(container, i, getDefaultTabLayoutParams());
                        container.setOnClickListener(new TabClickListener(this, i, container));
                        tabTextAlpha.remove(i);
                        // Variant 5 splits the window width, minus both side margins, evenly among
                        // the tabs. A 1080-pixel window with 48-pixel margins and 4 tabs gives
                        // (1080 - 96) / 4 = 246 pixels per tab, and the first tab is pushed in by
                        // the left margin. The params object is the one addView just set, so
                        // editing its fields takes effect at the next layout.
                        if (tabVariant == 5) {
                            int win_size = WindowSizeUtils.getWindowWidth(getContext());
                            int right_margin = (int) DefaultTheme.INSTANCE.getTabSideMargin();
                            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) container.getLayoutParams();
                            int win_new_size = win_size - 2 * right_margin;
                            layoutParams.width = win_new_size/tabCount;
                            if (i == 0) {
                                layoutParams.leftMargin = right_margin;
                            }
                        }

                        RadioButton button = findRadioButton(container);
                        styleTab(button, i);
                    }
                    getViewTreeObserver().addOnGlobalLayoutListener(new TabGlobalLayoutListener(this));
                }
            }
        }
    }

    /**
     * Keeps downX tied to one pointer during multi-touch. A new pointer going down takes over
     * tracking. When the tracked pointer lifts, tracking moves to index 1 if the lifted pointer
     * was at index 0, and to index 0 otherwise, and downX is re-based on that pointer. Up or
     * cancel clears dragged and pointerDown but leaves activePointerId unchanged.
     */
    public final void trackPointer(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downX = ev.getX();
                pointerDown = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = false;
                if (pointerDown) {
                    pointerDown = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                final int id = ev.getPointerId(index);
                activePointerId = id;
                downX = ev.getX(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Relocate active pointer to any remaining pointer
                int index = ev.getActionIndex();
                final int pointerId = ev.getPointerId(index);
                if (pointerId == activePointerId) {
                    final int newIndex = index == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newIndex);
                    downX = ev.getX(newIndex);
                }
                break;
            }
        }
    }

    /**
     * Restores only the selected index, then requests a layout. A ClassCastException from the
     * superclass restore is caught, so the index is still applied. Any other Parcelable goes
     * straight to the superclass.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            try {
                super.onRestoreInstanceState(savedState.getSuperState());
            } catch (ClassCastException ignore) {
            }
            selectedPosition = savedState.selectedPosition;
            requestLayout();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        try {
            super.dispatchRestoreInstanceState(container);
        } catch (ClassCastException ignore) {
        }
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        try {
            super.dispatchSaveInstanceState(container);
        } catch (ClassCastException ignore) {
        }
    }

    /**
     * Stores the selected index and the left edge of the selected tab's container. scrollLeft
     * stays 0 when that index has no child, for example before tabs are populated.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = selectedPosition;
        if (tabContainer != null) {
            View selectedView = tabContainer.getChildAt(selectedPosition);
            if (selectedView != null) {
                savedState.scrollLeft = selectedView.getLeft();
            }
        }
        return savedState;
    }


    /**
     * True only for a non-NaN value within 0.00001 of zero. The NaN check on the literal 0 is
     * always false, so a NaN input reaches the second branch and yields false. Callers use it to
     * detect that the pager offset has settled exactly on a page.
     */
    public static boolean isZero(float v) {
        if (!Float.isNaN(v) && !Float.isNaN(0) ? Math.abs(0 - v) < .00001f : Float.isNaN(v) && Float.isNaN(0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cancels the pending scroll and notify runnables so neither runs against a detached view.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            removeCallbacks(scrollTask);
        }
        if (notifyTask != null) {
            removeCallbacks(notifyTask);
        }
    }

    /**
     * Each scroll change first tells every non-null ScrollListener at once, then restarts the 100
     * ms notify timer. A steady fling keeps pushing the timer back, so ChangeListeners fire once
     * after the last change.
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        final int count = scrollListeners.size();
        for (int i = 0; i < count; i++) {
            ScrollListener l2 = scrollListeners.get(i);
            if (l2 != null) {
                l2.onScrollChanged();
            }
        }
        removeCallbacks(notifyTask);
        postDelayed(notifyTask, 100);
    }

    /**
     * Static, so it can run from the posted runnable with the strip passed in. It returns early
     * when there are no listeners and otherwise calls onChanged on each non-null one.
     */
    public static void notifyChangeListeners(BaseCompTab tab) {
        final ArrayList<ChangeListener> listeners = tab.changeListeners;
        if (!listeners.isEmpty()) {
            tab.getVisibleTabIndexes();
            for (ChangeListener l : listeners) {
                if (l != null) {
                    l.onChanged();
                }
            }
        }
    }

    /**
     * Collects the indexes of visible containers that overlap the range from scrollX to scrollX +
     * width. With scrollX 300 and width 360, a tab spanning 250 to 320 counts because its right
     * edge passes 300, while a tab ending exactly at 300 does not.
     */
    private List<Integer> getVisibleTabIndexes() {
        ArrayList<Integer> indexes = new ArrayList<>();
        if (tabContainer != null && tabContainer.getChildCount() != 0) {
            int leftScroll = getScrollX();
            int rightScroll = leftScroll + getWidth();
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View tab = tabContainer.getChildAt(i);
                if (tab != null && tab.getVisibility() == View.VISIBLE) {
                    int left = tab.getLeft();
                    int right = tab.getRight();
                    if (right > leftScroll && left < rightScroll) {
                        indexes.add(i);
                    }
                }
            }
        }
        return indexes;
    }

    /**
     * Feeds the pager's scroll, state and selection callbacks into the strip. It updates
     * selectedPosition and positionOffset, which onDraw and styleTab read, recolors labels during
     * swipes and scrolls the strip.
     */
    public final class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            // Reaching a different page unchecks every button in the group. The current button is
            // checked again below, but only once the offset is effectively zero.
            if (selectedPosition != position) {
                tabContainer.clearCheck();
            }
            selectedPosition = position;
            BaseCompTab.this.positionOffset = positionOffset;
            // When centering is off, the strip follows the finger. The scroll target is the tab's
            // left edge plus the offset fraction of its width, so an offset of 0.5 on a 200-pixel
            // tab adds 100 pixels.
            if (!scrollToCenter) {
                View childView = tabContainer.getChildAt(position);
                TextView childTextView = findTextView(childView);
                if (childTextView != null) {
                    scrollToTab(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
                }
            }
            final int currentPosition = selectedPosition;
            float currentPageOffset = BaseCompTab.this.positionOffset;
            View currentTabView = tabContainer.getChildAt(currentPosition);
            TextView tv = findTextView(currentTabView);
            if (BaseCompTab.isZero(currentPageOffset) && tv instanceof Checkable) {
                ((Checkable) tv).setChecked(true);
            }
            if (tv != null) {
                TextView currentTextView = tv;
                // Once the pager has settled on a page, the label gets its full color list back,
                // so state-based coloring replaces the single blended color.
                if (BaseCompTab.isZero(currentPageOffset)) {
                    ColorStateList colorStateList = tabColors.get(currentPosition);
                    if (colorStateList != null) {
                        currentTextView.setTextColor(colorStateList);
                    }
                } else if (currentPageOffset < 0.8) {
                    blendTextColor(currentPosition, tv, 1 - currentPageOffset * 5 / 4);
                } else if (tv instanceof Checkable && ((Checkable) tv).isChecked()) {
                    blendTextColor(currentPosition, tv, 0);
                }
            }
            View nextTabView = tabContainer.getChildAt(currentPosition + 1);
            if (nextTabView instanceof ViewGroup) { // 如果是卡片圆形等组合样式
                nextTabView = findTextView((ViewGroup) nextTabView);
            }
            if (nextTabView instanceof TextView) {
                final TextView nextTextView = (TextView) nextTabView;
                // The next label mirrors this over the last 80% of the swipe, with weight offset *
                // 5/4 - 1/4. That weight is 0 at 0.2, 0.5 at 0.6 and 1 at 1.0, and below 0.2 the
                // label stays at the normal color.
                if (currentPageOffset > 0.2) {
                    blendTextColor(currentPosition + 1, nextTextView, (currentPageOffset * 5 / 4 - 1 / 4f));
                } else {
                    blendTextColor(currentPosition + 1, nextTextView, 0);
                }
            }
            // Only the indicator styles need a redraw on each scroll frame. With NONE, nothing
            // that onDraw paints depends on the offset.
            if (indicatorType != TabStripIndicatorType.NONE) {
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {

            // When the pager settles, the strip scrolls to the pager's current page with no
            // offset. Change listeners are notified immediately instead of waiting for the
            // debounce.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(getCurrentItem(), 0);
                notifyChangeListeners(BaseCompTab.this);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            selectedPosition = position;
            // With centering on, the selected tab is centered. Otherwise, when fullyShow is set,
            // the strip scrolls only if the tab is cut off. In a 360-pixel view at scrollX 0, a
            // tab whose right edge is at 500 causes a scroll to 500 - 360 plus 10 dp. A tab whose
            // left edge lies before scrollX is brought in with 10 dp to spare on the left.
            if (scrollToCenter) {
                scrollToTab(position, 0);
            } else if (fullyShow && tabCount != 0) {
                View selectedChild = tabContainer.getChildAt(position);
                if (selectedChild != null) {
                    int scrollPos = getScrollX();
                    int childLeft = selectedChild.getRight();
                    int childWidth = BaseCompTab.this.getWidth();

                    if (childLeft > scrollPos + childWidth) { // 选中项在屏幕右侧外面
                        int selectedOffset = childLeft - childWidth + (int) ScreenHelper.scaleByDensity(10f);// 添加10px的滚动偏移量
                        smoothScrollTo(selectedOffset, 0);
                    } else {
                        int childLeft2 = selectedChild.getLeft();
                        if (scrollPos > childLeft2) {// 选中项在屏幕左侧外面
                            int selectedOffset = childLeft2 - (int) ScreenHelper.scaleByDensity(10f);// 添加10px的滚动偏移量
                            smoothScrollTo(selectedOffset, 0);
                        }
                    }
                }
            }
            // Re-styles every tab so size, typeface and colors follow the new selection.
            refreshTabBackgrounds();
        }
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Walks at most tabCount children and clears each container's background. It reapplies a
     * non-zero padding override only when it differs from the current padding, and re-styles the
     * label when the source has an item at that index. Here a zero override means the current
     * padding is kept, unlike populateTabs, where a missing entry means tabPadding.
     */
    public final void refreshTabBackgrounds() {
        if (tabContainer != null) {
            int count = Math.min(tabContainer.getChildCount(), tabCount);
            for (int i = 0; i < count; i++) {
                View child = tabContainer.getChildAt(i);
                if (child != null) {
                    if (tabBackgroundRes == R.drawable.background_tab) {
                        child.setBackground(null);
                    } else {
                        child.setBackgroundResource(tabBackgroundRes);
                    }
                    // 重置padding
                    int paddingLeft = child.getPaddingLeft();
                    int paddingRight = child.getPaddingRight();
                    int paddingTop = child.getPaddingTop();
                    int paddingBottom = child.getPaddingBottom();
                    int left = leftPaddings.get(i, 0);
                    int right = rightPaddings.get(i, 0);
                    if (left == 0) {
                        left = paddingLeft;
                    }
                    if (right == 0) {
                        right = paddingRight;
                    }
                    if (left != paddingLeft || right != paddingRight) {
                        child.setPadding(left, paddingTop, right, paddingBottom);
                    }
                    RadioButton rb = findRadioButton(child);
                    if (rb != null) {
                        final List<TabItem2> tabs = pagerTabs != null ? pagerTabs.getItems() : null;
                        if (tabs != null && tabs.size() > 0 && i >= 0 && i < tabs.size()) {
                            styleTab(rb, i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks only at the first child of a ViewGroup, which matches the one-label container that
     * populateTabs builds. A bare TextView, an empty group or a null argument yields null.
     */
    public static TextView findTextView(View tab) {
        TextView tv = null;
        if (tab instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) tab;
            View child = vg.getChildAt(0);
            if (child instanceof TextView) {
                tv = (TextView) child;
            }
        }
        return tv;
    }

    /**
     * Accepts either the RadioButton itself or a group whose first child is one, so it works with
     * both a container and a label. Anything else yields null.
     */
    public static RadioButton findRadioButton(View tab) {
        RadioButton rb = null;
        if (tab instanceof RadioButton) {
            rb = (RadioButton) tab;
        } else {
            if (tab instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) tab;
                if (vg.getChildCount() > 0) {
                    View child = vg.getChildAt(0);
                    if (child instanceof RadioButton) {
                        rb = (RadioButton) child;
                    }
                }
            }
        }
        return rb;
    }

    /**
     * Sets size, typeface, selected state and colors on one label according to whether it is
     * selected, and records the colors in tabColors for later blending. The size is applied in
     * pixels and only when it differs, because setTextSize triggers a new layout. When
     * selectedTextSize is 0 or less, the selected label gets normalTextSize. The selected label
     * gets FontSizeUtil typeface 1 and the others typeface 0.
     */
    public final void styleTab(RadioButton tv, int position) {
        if (tv == null) {
            return;
        }
        if (position == selectedPosition && selectedTextSize > 0) {
            if (Float.compare(tv.getTextSize(), selectedTextSize) != 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            }
        } else if (Float.compare(tv.getTextSize(), normalTextSize) != 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        }
        if (position == selectedPosition) {
            tv.setTypeface(FontSizeUtil.getTypeface(1, getContext()));
        } else {
            tv.setTypeface(FontSizeUtil.getTypeface(0, getContext()));
        }
        tv.setSelected(selectedPosition == position);
        // Unselected labels use inactiveTextColors only while forbidden is set. Otherwise every
        // label shares activeTextColors, and the selected state chooses the color from that list.
        ColorStateList colors = selectedPosition != position && forbidden ? inactiveTextColors : activeTextColors;
        tv.setTextColor(colors);
        tabColors.put(position, colors);
        tv.setAllCaps(allCaps);
        if (clearShaderOnUnselected && tv.getPaint() != null && getCurrentSelectedPosition() != position) {
            tv.getPaint().setShader(null);
        }
    }

    /**
     * True centers the selected tab when a page is selected. False makes the strip follow the
     * swipe and lets fullyShow take effect.
     */
    public void setToScrollCenter(boolean toCenter) {
        scrollToCenter = toCenter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Target is the tab's left edge plus a pixel offset, minus edgeOffset for anything but the
     * first tab at rest, so index 0 stays flush at the start. A target within 10 dp of the
     * previous one is ignored. With centering on, the strip smooth-scrolls to the tab's center
     * minus half the view width plus this view's left; a tab at 400 with width 120 in a 360-pixel
     * view at left 0 gives 280. Without centering, it jumps to the target. With no tabs it returns
     * at once.
     */
    public final void scrollToTab(final int tabIndex, final int positionOffset) {
        if (tabCount == 0) {
            return;
        }
        final View tabView = tabContainer.getChildAt(tabIndex);
        if (tabView != null) {
            int newScrollX = tabView.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                newScrollX -= edgeOffset;
            }
            float startDiff = ScreenHelper.scaleByDensity(10f);
            int diff = (newScrollX - lastScrollX);
            if (Math.abs(diff) > startDiff) {// 超过滚动阈值是才触发

                lastScrollX = newScrollX;

                if (scrollToCenter) {
                    View tab = tabContainer.getChildAt(tabIndex);
                    if (tab != null) {
                        int tabWidth = tab.getMeasuredWidth();
                        int tabCenterXPos = tab.getLeft() + tabWidth / 2;
                        int displayCenterXPos = getWidth() / 2;
                        int result = tabCenterXPos - displayCenterXPos + getLeft();
                        smoothScrollTo(result, 0);
                    }
                } else {
                    scrollTo(lastScrollX, 0);
                }
            }
        }
    }

    /**
     * Mixes the tab's recorded normal color with its selected color: a fraction of 0 gives the
     * normal color, 1 the selected color and 0.5 an even mix. The normal color comes from the
     * empty state, and the enabled state is used when that lookup returns -1. Nothing happens
     * without a recorded list, so the tab must have been styled first.
     */
    public final void blendTextColor(int position, TextView tv, float positionOffset) {
        if (tv != null) {
            ColorStateList colorStateList = tabColors.get(position);
            if (colorStateList != null) {
                int normalColor = colorStateList.getColorForState(EMPTY_STATE_SET, -1);
                if (normalColor == -1) {
                    normalColor = colorStateList.getColorForState(ENABLED_STATE_SET, 0xFF333333);
                }
                int newColor = colorStateList.getColorForState(SELECTED_ENABLED_STATE, normalColor);
                int color = ColorUtils.blendARGB(normalColor, newColor, positionOffset);
                tv.setTextColor(color);
            }
        }
    }

    /**
     * Same state set that createColorStateList uses for its selected entry, so blendTextColor
     * finds that exact entry.
     */
    public static final int[] SELECTED_ENABLED_STATE = new int[] {android.R.attr.state_selected, android.R.attr.state_enabled};

    /**
     * The selected-and-enabled entry comes first because ColorStateList uses the first spec that
     * matches, and the empty spec matches every state. The first argument becomes the normal color
     * and the second the selected color. Returns null when both colors are 0.
     */
    public static ColorStateList createColorStateList(int barColor, int selectedTextColor) {
        if (barColor == 0 && selectedTextColor == 0) {
            return null;
        }
        int[] normal = new int[0];
        int[] selected = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
        int[][] states = new int[][]{selected, normal};
        int[] colors = new int[]{selectedTextColor, barColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Fixed heights per type, adjusted by font level. Type 0, and type 2 with variant 3 or 4, get
     * "88px"; type 1 and the other type-2 variants get "80px". Any other type keeps the height the
     * parent offered.
     */
    public int measureTabHeight(int type, int variant, int defaultHeight) {
        if (type == 0) {
            return FontSizeUtil.adjustSizeByLevel((int) Sizing.obtain("88px").getSize());
        } else if (type == 1) {
            return FontSizeUtil.adjustSizeByLevel((int) Sizing.obtain("80px").getSize());
        } else if (type == 2) {
            if (variant == 3 || variant == 4) {
                return FontSizeUtil.adjustSizeByLevel((int) Sizing.obtain("88px").getSize());
            }
            return FontSizeUtil.adjustSizeByLevel((int) Sizing.obtain("80px").getSize());
        }
        return defaultHeight;
    }

    /**
     * Always measures with an EXACTLY height spec, so the strip's height follows the tab type
     * rather than wrap_content or the parent's mode.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pixelHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measureTabHeight(tabType, tabVariant, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, pixelHeightMeasureSpec);
    }

    public final Rect sourceRect = new Rect();
    public final RectF destRect = new RectF();

    /**
     * Paints the indicator over the scrolled content after super.onDraw. Nothing is drawn in the
     * layout editor, before any tabs exist or while the height is zero.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        final int height = getHeight();
        final int childCount = tabCount;
        // Draw indicator line
        if (childCount != 0) {
            if (height > 0) {
                if (this.indicatorType == TabStripIndicatorType.GRADIENT_LINE) {
                    if (indicatorHeight > 0) {
                        loadIndicatorBitmap();
                        if (indicatorBitmap != null) {
                            final View selectedTitle = tabContainer.getChildAt(selectedPosition);
                            if (selectedTitle != null) {
                                float ll = getTabOffset(selectedTitle, selectedPosition);
                                // A start position at or before x = 0 draws nothing for this
                                // frame.
                                if (ll <= 0) {
                                    return;
                                }
                                float lr = ll;
                                View nextTitle = tabContainer.getChildAt(selectedPosition + 1);
                                if (nextTitle != null) {
                                    lr = getTabOffset(nextTitle, selectedPosition + 1);
                                }
                                // The indicator keeps the bitmap's width and slides from the
                                // current tab's start toward the next tab's start by
                                // positionOffset. With starts at 100 and 220, a width of 60 and an
                                // offset of 0.25, it spans 130 to 190. On the last tab both ends
                                // come from the current tab, so it stays put.
                                float rl = ll + indicatorBitmap.getWidth();
                                float rr = lr + indicatorBitmap.getWidth();
                                float left = lr * positionOffset + ll * (1f - positionOffset);
                                float right = rr * positionOffset + rl * (1f - positionOffset);
                                sourceRect.set(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
                                destRect.left = left;
                                destRect.right = right;
                                // The bottom edge sits indicatorBottomMargin above the selected
                                // container's bottom, and the indicator is indicatorHeight tall.
                                destRect.bottom = selectedTitle.getBottom() - indicatorBottomMargin;
                                destRect.top = destRect.bottom - indicatorHeight;
                                canvas.drawBitmap(indicatorBitmap, sourceRect, destRect, stripPaint);
                            }
                        }
                    }
                } else if (indicatorType == TabStripIndicatorType.RECT_BG) {
                    if (tabContainer != null) {
                        final View selectedTitle = tabContainer.getChildAt(selectedPosition);
                        if (selectedTitle != null) {
                            if (rectPaint == null) {
                                rectPaint = new Paint();
                                rectPaint.setAntiAlias(true);
                                rectPaint.setStyle(Paint.Style.FILL);
                            }
                            rectPaint.setColor(rectColor);
                            View tv = findTextView(selectedTitle);
                            if (tv != null) {
                                float pl = getTabOffset(selectedTitle, selectedPosition);
                                rectBounds.left = pl - DefaultTheme.INSTANCE.getTabBgInset();// 像素末端拉宽
                                int tabHeight = tv.getHeight();
                                // The rectangle is drawn behind the selected label only and does
                                // not follow positionOffset. For type 2 with variant 3 or 4, it
                                // aims for a fixed height around the label: a target of 64 around
                                // a label 40 tall gives a padding of 12 above and below.
                                // Otherwise, or when the label is taller than the target, the
                                // padding is the "12px" size.
                                int rectHeight = 0;
                                if (tabType == 2 && (tabVariant == 3 || tabVariant == 4)) {
                                    rectHeight = FontSizeUtil.adjustSizeByLevel((int) Sizing.obtain("64px").getSize());
                                }
                                float verticalPadding = Sizing.obtain("12px").getSize();
                                if (rectHeight > tabHeight) {
                                    verticalPadding = (rectHeight - tabHeight) / 2f;
                                }
                                rectBounds.bottom = tv.getBottom() + verticalPadding;
                                rectBounds.top = tv.getTop() - verticalPadding;
                                float radius = 0f;
                                // Version 2 draws a pill whose radius is half its height, with the
                                // same inset at both ends. Other versions use the token's corner
                                // radius and a separate end inset.
                                if (qyVersion == 2) {
                                    radius = rectBounds.height()/2;
                                    rectBounds.left = pl - DefaultTheme.INSTANCE.getTabBgInset();// 像素末端拉宽
                                    rectBounds.right = pl + tv.getWidth() + DefaultTheme.INSTANCE.getTabBgInset();// 像素末端拉宽
                                } else {
                                    radius = getUIToken().getCornerRadius();
                                    rectBounds.left = pl - DefaultTheme.INSTANCE.getTabBgInset();// 像素末端拉宽
                                    rectBounds.right = pl + tv.getWidth() + DefaultTheme.INSTANCE.getTabBgEndInset();// 像素末端拉宽
                                }
                                canvas.drawRoundRect(rectBounds, radius, radius, rectPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    public final RectF rectBounds = new RectF();

    /**
     * Tracks pointers and marks dragged once the active pointer has moved farther than touch slop
     * from downX. Every event is still passed to the scroll view's own handling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        trackPointer(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!pointerDown) {
                return super.onTouchEvent(ev);
            }
            if (activePointerId == -1) {
                return super.onTouchEvent(ev);
            }
            int index = ev.findPointerIndex(activePointerId);
            if (index >= ev.getPointerCount() || index < 0) {
                return super.onTouchEvent(ev);
            }
            float x = ev.getX(index);
            float deltaX = x - downX;
            if (Math.abs(deltaX) > touchSlop) {
                if (!dragged) {
                    dragged = true;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public StyleTokens getUIToken() {
        return uiToken;
    }

    public static final class TabItem2 {
        public CharSequence title;
    }

    /**
     * Tracking here as well means the down event is seen even when a child tab receives it, so
     * downX is set before any move arrives.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        trackPointer(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public interface ChangeListener {
        void onChanged();
    }

    public interface ScrollListener {
        void onTabLayoutChanged();

        void onScrollChanged();
    }

    public interface TabEventListener {
    }

    /**
     * Ignores an out-of-range position or a missing pager, and switches pages without animation.
     * The page listener then updates the strip.
     */
    public void setCurrentItem(int position) {
        try {
            if (position >= 0 && position < tabCount && viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when no pager is bound. scrollToTab then finds no child at that index and does
     * nothing.
     */
    public int getCurrentItem() {
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    /**
     * Only has an effect while scrollToCenter is false, because onPageSelected checks centering
     * first.
     */
    public void setFullyShow(boolean fullyShow) {
        this.fullyShow = fullyShow;
    }
}
