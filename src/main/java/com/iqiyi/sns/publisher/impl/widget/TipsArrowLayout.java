/*
 * Shows a tip bubble with a close icon, inflated into this layout from a layout resource. The
 * child views are looked up in onFinishInflate, so the setters and getters work only after it has
 * run. getTextLines estimates how many lines the tip text needs.
 */
package com.iqiyi.sns.publisher.impl.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.DensityUtils;

import com.iqiyi.sns.publisher.impl.R;

public class TipsArrowLayout extends RelativeLayout {
    public final Context context;
    public ImageView closeIcon;
    public TextView tipsText;
    public ImageView backgroundView;
    public String tipsContent;

    public TipsArrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The third argument attaches the inflated views directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_tips_arrow_new, this, true);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        closeIcon = (ImageView) findViewById(R.id.iv_close);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        backgroundView = (ImageView) findViewById(R.id.bg);
    }

    public void setCloseClickListener(OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    public String getTips() {
        return (String) tipsText.getText();
    }

    public void setContentClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setContentText(String content) {
        tipsContent = content;
        tipsText.setText(content);
    }

    /**
     * Returns the measured text width divided by the view width, such as 648px of text on 324px
     * giving 2.0. Before layout, when the width is 0, a 324dp width is used. Empty content returns
     * 1.
     */
    public float getTextLines() {
        if (TextUtils.isEmpty(tipsContent)) {
            return 1;
        }
        int width;
        Paint paint = tipsText.getPaint();
        if (tipsText.getWidth() == 0) {
            width = DensityUtils.dpToPxWithContext(context, 324f);
            return paint.measureText(tipsContent) / width;
        } else {
            width = tipsText.getWidth();
            return paint.measureText(tipsContent) / width;
        }
    }

}
