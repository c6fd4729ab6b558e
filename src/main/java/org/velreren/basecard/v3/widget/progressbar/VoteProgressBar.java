/*
 * A ProgressBar subclass whose constructors, drawing, indeterminate drawable and progress setting
 * pass straight through to the platform ProgressBar.
 */
package org.velreren.basecard.v3.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VoteProgressBar extends ProgressBar {

    public VoteProgressBar(Context context, AttributeSet attrs) {
        // Inflation entry point; forwards to the three-argument constructor with a defStyle of -1,
        // which is handed unchanged to ProgressBar.
        this(context, attrs, -1);
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        super.setIndeterminateDrawable(d);
    }

    public VoteProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVoteType(int voteType) {
        throw null;
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setProgressColor(String colorHex) {
        throw null;
    }

    @Override
    public void setProgress(int progress) {
        getMax();
        super.setProgress(progress);
    }
}
