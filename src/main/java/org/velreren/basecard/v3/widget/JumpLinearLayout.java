/*
 * A LinearLayout with public slots for a QYIcon, a title TextView and an int position, which
 * callers assign after construction.
 */
package org.velreren.basecard.v3.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.velreren.basecore.aeanimation.QYIcon;

public final class JumpLinearLayout extends LinearLayout {
    public QYIcon iconView;
    public TextView titleView;
    public int position;

    public JumpLinearLayout(Context context) {
        super(context);
    }

    public void setJumpListener(View.OnClickListener onClick) {

    }
}
