/*
 * Extends the shared TitleBarView with an extra right-hand TextView and recolours the inherited
 * title layout, title text and back logo. Every constructor calls init after super, so the
 * inherited fields (mTitleView, mTitleLayout, menu container) must already exist by then.
 * createRightTv does the setup in one pass: it builds the right TextView's colour states, looks up
 * the title bar by id, styles title and logo if present, and adds the TextView to the menu
 * container. setTitleBg can be called later to switch background, logo tint and title colour
 * between two fixed looks.
 */
package psdk.v;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import login.match.AccountViewUtils;
import app.auth.FontScaleHelper;
import app.passport.login.PassportUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.TitleBarView;

@Keep
public class PSTB extends TitleBarView {
    /**
     * Created once per instance in createRightTv and exposed through getRightTv, so callers can
     * set its text and clicks.
     */
    private TextView mRightTv;

    public PSTB(Context context) {
        super(context);
        init(context);
    }

    public PSTB(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSTB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PSTB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        createRightTv(context);
        // Runs after createRightTv and calls mTitleView directly, so a missing inherited title
        // view would throw here, unlike the null-checked getTitleView calls.
        mTitleView.setEllipsize( TextUtils.TruncateAt.END);
    }

    private void createRightTv(Context context) {
        mRightTv = new TextView(context);
        FontScaleHelper.refreshFontConfig();
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        LightColorScheme colors = ColorSchemeHolder.instance.colorScheme;
        int focusedInt = PassportUtils.parseColorOrDefault(0, colors.textPrimary);
        int unEnableInt = PassportUtils.parseColorOrDefault(0, colors.textPrimary);
        int pressedInt = PassportUtils.parseColorOrDefault(0, colors.textPrimary);
        // Used only as the title layout background, never for text; in the mock case it is
        // replaced by the fixed 0xFF000000.
        int normalInt = PassportUtils.parseColorOrDefault(0, colors.pureWhite);
        if(PassportUtils.isMockClient()){
            normalInt = 0xFF000000;
        }
        int textInt = PassportUtils.parseColorOrDefault(0, colors.textPrimary);
        // Paired by index with statList. A ColorStateList uses the first matching state set, so
        // pressed wins over enabled, and the empty set at the end is the fallback.
        int[] colors1 = new int[]{pressedInt,focusedInt,unEnableInt, focusedInt};
        int[][] statList = new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_enabled}, {-android.R.attr.state_enabled},{}};
        ColorStateList color2 = new ColorStateList(statList, colors1);
        mRightTv.setTextColor(color2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, PassportUtils.dpToPx(12f), 0);
        // Overwrites the inherited mTitleLayout field with the id lookup; if the id is not in this
        // hierarchy it becomes null and the background step is skipped.
        mTitleLayout = findViewById(R.id.phone_title_bar);
        if (mTitleLayout!=null) {
            mTitleLayout.setBackgroundColor(normalInt);
        }
        if (getTitleView()!=null) {
            getTitleView().setTextColor(textInt);
            getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            setBigSizeTextSize(getTitleView());
        }
        if (getLogoView()!=null) {
            // The icon is tinted first and then resized, and changeBackLogoSize needs the logo to
            // already have layout params.
            AccountViewUtils.tintImage(getLogoView(), R.drawable.vector_base_arrow_back);
            changeBackLogoSize(getLogoView());
        }
        // Appended to whatever the inherited menu container already holds, with a 12dp right
        // margin from lp.
        this.getmMenuContainer().addView(mRightTv, lp);
    }

    /**
     * Only calls FontScaleHelper.refreshFontConfig when tv is non-null; the TextView itself is not
     * changed here.
     */
    private void setBigSizeTextSize(TextView tv) {
        if (tv != null) {
            FontScaleHelper.refreshFontConfig();
        }
    }

    /**
     * Sets a fixed content description and forces the logo to a 22dp square by changing its
     * existing layout params in place.
     */
    private void changeBackLogoSize(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setContentDescription("返回");
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        FontScaleHelper.isFontChanged();
        float letBackDp  = 22f;
        layoutParams.height = PassportUtils.dpToPx(letBackDp);
        layoutParams.width = PassportUtils.dpToPx(letBackDp);
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    /**
     * setImageResource reloads the plain arrow icon, and the SRC_IN colour filter then paints it
     * in one of two fixed tints, replacing the tint applied in createRightTv.
     */
    public void setTitleBg(boolean isMock) {
        int backgroundColor = PassportUtils.parseColorOrDefault(0, ColorSchemeHolder.instance.colorScheme.pureWhite);
        if (isMock) {
            backgroundColor = 0xFF000000;
        }
        if ( mTitleLayout!=null) {
            mTitleLayout.setBackgroundColor(backgroundColor);
        }
        if (getLogoView()!=null) {
            getLogoView().setImageResource(R.drawable.vector_base_arrow_back);
            getLogoView().setColorFilter(isMock ? 0xBFFFFFFF : 0xBF000000, PorterDuff.Mode.SRC_IN);
        }
        int textColor = PassportUtils.parseColorOrDefault(0, isMock ? "#F2FFFFFF" : "#F2000000");
        if (getTitleView()!=null) {
            getTitleView().setTextColor(textColor);
        }
    }
}
