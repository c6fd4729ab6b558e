/*
 * Row view with a left title, a right subtitle and a right arrow icon, inflated from
 * psdk_item_row_layout into itself. Because it extends PLL, the PLL background setup runs in super
 * before the children are inflated. The two titles then come from the left_title and
 * right_sub_title attributes and can be changed later through the setters.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.passport.login.PassportUtils;
import psdk.v.PTV;

import org.velreren.android.video.ui.account.R;

public class PItemRow extends PLL {

    public PTV leftTitle;
    public PTV rightTitle;
    public ImageView rightIcon;

    public PItemRow(Context context) {
        this(context, null);
    }

    public PItemRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PItemRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this row as root attaches the layout's children to it. Any child lookup
        // may still return null, so each setter checks its field first.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.psdk_item_row_layout, this);
        if (rootView != null) {
            leftTitle = rootView.findViewById(R.id.psdk_item_row_left_title);
            rightTitle = rootView.findViewById(R.id.psdk_item_row_right_title);
            rightIcon = rootView.findViewById(R.id.psdk_item_row_right_icon);
            if (rightIcon != null) {
                rightIcon.setImageResource(R.drawable.vector_base_arrow_right);
                // SRC_IN replaces the arrow's own color with the given ARGB value, which depends
                // on isMockClient.
                rightIcon.setColorFilter(
                        PassportUtils.isMockClient() ? 0x80FFFFFF : 0x80000000,
                        PorterDuff.Mode.SRC_IN);
            }
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PItemRow, defStyleAttr, 0);
        // These local strings shadow the fields of the same names. They go through the setters, so
        // rejected values leave the layout's text in place.
        String leftTitle = a.getString(R.styleable.PItemRow_left_title);
        String rightTitle = a.getString(R.styleable.PItemRow_right_sub_title);
        setTitle(leftTitle);
        setSubTitleTv(rightTitle);
    }

    /**
     * Input rejected by PassportUtils.isInvalidString is ignored, and the current text is kept.
     */
    public void setTitle(String title) {
        if (leftTitle != null && !PassportUtils.isInvalidString(title)) {
            leftTitle.setText(title);
        }
    }

    public void setSubTitleTv(String subTitle) {
        if (rightTitle != null && !PassportUtils.isInvalidString(subTitle)) {
            rightTitle.setText(subTitle);
        }
    }

    public void setRightIconVisibility(int visibilityMode) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visibilityMode);
        }
    }
}
