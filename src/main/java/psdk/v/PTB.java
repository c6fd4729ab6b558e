/*
 * Builds a title bar entirely in code: a back icon, a centred title, left and right texts, a right
 * icon and a bottom divider, all children of one RelativeLayout. init first creates and adds every
 * child with default styling, then reads the PTB attributes and applies text, drawables,
 * background and visibility. Child order matters, because the right icon and right text share the
 * right edge and are stacked in the order they were added. Callers then reach the children through
 * the getters, and changeLiteSize resizes title text and back icon on demand.
 */
package psdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.auth.FontScaleHelper;
import app.passport.util.PassportManager;
import app.passport.login.PassportUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;

import org.velreren.android.video.ui.account.R;
import org.velreren.context.font.FontUtils;

/**
 * 界面Title 的封装
 */
@Keep
public class PTB extends RelativeLayout {
    /**
     * All six child views are created once in init and never replaced, so the getters always
     * return the same instances.
     */
    private TextView mCenterTv;
    private ImageView mRightIv;
    /**
     * The back control is a TextView whose background, not a compound drawable, shows the icon.
     */
    private TextView mLeftBackImg;
    private TextView mRightTv;
    private TextView mLeftTextTv;
    private View mBottomLineView;
    public PTB(Context context) {
        this(context, null);
    }

    public PTB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PTB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mLeftBackImg= new TextView(context);
        int backRes = R.drawable.psdk_back_42_icon;
        FontScaleHelper.isFontChanged();
        float letBackDp  = 21.0f;
        LayoutParams lv = new LayoutParams( PassportUtils.dpToPx(letBackDp), PassportUtils.dpToPx(letBackDp));
        lv.addRule(RelativeLayout.CENTER_VERTICAL);
        lv.setMargins(PassportUtils.dpToPx(12f), 0, 0, 0);
        Bitmap imgNormal = BitmapFactory.decodeResource(getResources(),backRes);
        // The mock client gets the dark icon; otherwise the normal bitmap is reused and not
        // decoded twice.
        Bitmap imgNight = PassportUtils.isMockClient() ? BitmapFactory.decodeResource(getResources(),R.drawable.psdk_back_42_icon_dark) : imgNormal;
        StateListDrawable listDrawable = new StateListDrawable();
        // Only the enabled state is registered, so the bitmap is drawn while the view is enabled.
        listDrawable.addState(new int[]{android.R.attr.state_enabled},new BitmapDrawable(getResources(),imgNight));
        mLeftBackImg.setBackground(listDrawable);
        addView(mLeftBackImg,lv);


        mCenterTv = new TextView(context);
        mCenterTv.setGravity(Gravity.CENTER);
        mCenterTv.setSingleLine();
        mCenterTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mCenterTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Filled below in statList order (pressed, enabled, disabled, fallback) and shared by the
        // right text and left text through one ColorStateList.
        int[] colors = new int[4];
        LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
        mCenterTv.setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textOnLight));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mCenterTv, lp);

        mRightTv = new TextView(context);
        mRightTv.setGravity(Gravity.CENTER);
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        LayoutParams rightTVLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTVLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTVLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTVLp.setMargins(0, 0, PassportUtils.dpToPx(16f), 0);
        // All four slots come from colorScheme.overlayDark, so pressed, enabled and disabled text
        // look the same despite the separate variables.
        int textPrimary = PassportUtils.parseColorOrDefault(0, colorScheme.overlayDark);
        int textDarkPressed = PassportUtils.parseColorOrDefault(0, colorScheme.overlayDark);
        colors[0] = PassportUtils.parseColorOrDefault(0, colorScheme.overlayDark);
        colors[1] = colors[3] = textPrimary;
        colors[2] = textDarkPressed;
        int[][] statList = new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_enabled}, {-android.R.attr.state_enabled}, {}};
        ColorStateList colorList = new ColorStateList(statList, colors);
        mRightTv.setTextColor(colorList);
        addView(mRightTv, rightTVLp);

        mLeftTextTv = new TextView(context);
        LayoutParams leftTextTVlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftTextTVlp.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTextTVlp.setMargins(PassportUtils.dpToPx(16f), 0, 0, 0);
        mLeftTextTv.setTextColor(colorList);
        mLeftTextTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        addView(mLeftTextTv, leftTextTVlp);


        mRightIv = new ImageView(context);
        mRightIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRightIv.setImageResource(R.drawable.psdk_account_question);
        LayoutParams rightIVLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightIVLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightIVLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Only a 3dp right margin against 16dp for mRightTv, so when both are visible they overlap
        // near the right edge, and the icon, added later, draws on top.
        rightIVLp.setMargins(0, 0, PassportUtils.dpToPx(3f), 0);
        addView(mRightIv, rightIVLp);

        mBottomLineView = new View(context);
        // A 0.5dp line pinned to the bottom across the full width; its colour and visibility come
        // from attributes below.
        LayoutParams bottomVlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PassportUtils.dpToPx(0.5f));
        bottomVlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mBottomLineView, bottomVlp);

        // Read after the children exist so every attribute can be applied straight away; the
        // defaults give a visible back icon and title, with both right items, the left text and
        // the divider hidden.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PTB,
                defStyleAttr,defStyleRes);
        int showType = ta.getInt(R.styleable.PTB_show_type, 0);
        boolean showLeftText = ta.getBoolean(R.styleable.PTB_left_text_visibile, false);
        boolean showLeftBackImg = ta.getBoolean(R.styleable.PTB_left_back_img_visibile, true);
        boolean showCenterTv = ta.getBoolean(R.styleable.PTB_center_tv_visible, true);
        boolean showRightTv = ta.getBoolean(R.styleable.PTB_right_tv_visible, false);
        boolean showRightIv = ta.getBoolean(R.styleable.PTB_right_iv_visible, false);
        boolean showBottomLine = ta.getBoolean(R.styleable.PTB_has_bottom_line, false);
        boolean titleMatchBigSize = ta.getBoolean(R.styleable.PTB_title_match_big_size, false);
        String leftText = ta.getString(R.styleable.PTB_left_text);
        String centerTv = ta.getString(R.styleable.PTB_center_text);
        String rightText = ta.getString(R.styleable.PTB_right_text);
        Drawable backImgDrawable = ta.getDrawable(R.styleable.PTB_left_drawable);
        Drawable rightImgDrawable = ta.getDrawable(R.styleable.PTB_right_drawable);
        // Falls back to the scheme's dividerGray when bottom_line_color is unset.
        int lineColor = ta.getColor(R.styleable.PTB_bottom_line_color, PassportUtils.parseColorOrDefault(0,colorScheme.dividerGray));
        ta.recycle();

        // Any non-zero show_type selects the rounded style. For example, show_type=1 uses
        // whiteText on a drawable with rounded top corners, while 0 uses pureWhite as a flat
        // colour.
        boolean isRoundBg = showType != 0;

        String bgColor = isRoundBg ? colorScheme.whiteText : colorScheme.pureWhite;
        PassportManager.getDataCache();

        if (!isRoundBg) {
            this.setBackgroundColor(PassportUtils.parseColorOrDefault(0,bgColor));
            if (titleMatchBigSize) {
                // The font refresh for title_match_big_size only runs in the flat-background
                // branch; a rounded bar ignores the attribute.
                FontScaleHelper.refreshFontConfig();
            }
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            float itemRadius = PassportUtils.dpToPx(8);
            // The first four floats round the top-left and top-right corners by 8dp, and the zeros
            // keep the bottom corners square.
            gradientDrawable.setCornerRadii(new float[]{itemRadius, itemRadius, itemRadius, itemRadius,
                    0f, 0f, 0f, 0f});
            gradientDrawable.setColor(PassportUtils.parseColorOrDefault(-1,bgColor));
            this.setBackground(gradientDrawable);
        }
        mCenterTv.setText(centerTv);
        if (backImgDrawable != null) {
            // A left_drawable attribute replaces the state-list back icon built earlier, including
            // its mock-client variant.
            mLeftBackImg.setBackground(backImgDrawable);
        }
        if (rightImgDrawable != null) {
            mRightIv.setBackground(rightImgDrawable);
        }
        mBottomLineView.setBackgroundColor(lineColor);
        mLeftTextTv.setText(leftText);
        mRightTv.setText(rightText);
        mLeftBackImg.setVisibility(showLeftBackImg ? VISIBLE : GONE);
        mCenterTv.setVisibility(showCenterTv ? VISIBLE : GONE);
        mRightTv.setVisibility(showRightTv ? VISIBLE : GONE);
        mRightIv.setVisibility(showRightIv ? VISIBLE : GONE);
        mBottomLineView.setVisibility(showBottomLine ? VISIBLE : GONE);
        // Must come after the visibility lines above: showing left text always hides the back
        // icon, even if left_back_img_visibile is true.
        if (showLeftText) {
            mLeftTextTv.setVisibility(VISIBLE);
            mLeftTextTv.setEnabled(true);
            mLeftBackImg.setVisibility(GONE);
        }
    }

    public TextView getCenterTv() {
        return mCenterTv;
    }

    public TextView getLeftBackImgView() {
        return mLeftBackImg;
    }

    public TextView getLeftTextTv() {
        return mLeftTextTv;
    }

    public ImageView getRightImageView() {
        return mRightIv;
    }

    public TextView getRightTv() {
        return mRightTv;
    }
    /**
     * Can be called at any time after construction; it changes the title font and the back icon
     * size but leaves the other children alone.
     */
    public void changeLiteSize(){
        //调整文字大小
        FontScaleHelper.applyFontToView(mCenterTv);
        //调整图标大小
        float letBackDp = FontUtils.getDpFontSizeByValue(18,20,22);
        ViewGroup.LayoutParams layoutParams = this.mLeftBackImg.getLayoutParams();
        // Writes width and height into the back icon's existing layout params, using the dp value
        // FontUtils returns for the candidates 18, 20 and 22.
        layoutParams.width = layoutParams.height = PassportUtils.dpToPx(letBackDp);
    }
}
