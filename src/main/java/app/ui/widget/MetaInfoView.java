/*
 * Assembles one TextView of metadata from a title, optional tagline, badge and tags, then reveals
 * the view. Callers set the public fields and child views first. bind appends the parts to
 * infoText in that order, joining later ones with dimmed " | " separators, and makes this view,
 * contentRow and bottomBar visible. activity supplies dp conversion for bind and setPaddingLR.
 * DownloadButtonView2.setState reads titleRow and animationView through a MetaInfoStateListener.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.DensityUtils;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Iterator;

public final class MetaInfoView extends LinearLayout {
    public ArrayList<SpannableString> tags;
    public Activity activity;
    public SpannableString badge;
    public LottieAnimationView animationView;
    public RelativeLayout bottomBar;
    public RelativeLayout titleRow;
    public DownloadButtonView2 downloadButton;
    public LinearLayout contentRow;
    public DownloadButtonView3 contentHolder;
    public TextView infoText;

    public String title;
    public SpannableString tagline;
    public LinearLayout footerRow;
    /** Optional line above the bar; shown with the download button when the page has one. */
    public View divider;

    public MetaInfoView(Context context) {
        super(context);
    }


    public final void bind() {
        // A null title becomes empty so the span and the width measurement below have text to work
        // on.
        if (title == null) {
            title = "";
        }
        SpannableString titleSpan = new SpannableString(title);
        infoText.setText(titleSpan);

        float textWidth = infoText.getPaint().measureText(this.title);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // A title narrower than the screen width minus 24dp is followed by a newline, a wider one
        // by two spaces. For example, if dip2px returns 72 on a 1080px-wide screen, a title up to
        // 1008px wide gets the newline.
        SpannableString lineBreak = textWidth <= ((float) dm.widthPixels)
                - DensityUtils.dip2px(activity, 24.0F) ?
                new SpannableString("\n") : new SpannableString("  ");
        infoText.append(lineBreak);
        if (tagline != null) {
            infoText.append(tagline);
        }
        if (badge != null) {
            // The separator before the badge appears only when a tagline precedes it.
            if (tagline != null) {
                SpannableString splitter = new SpannableString(" | ");
                int span_color = Color.parseColor("#4D000000");
                splitter.setSpan(new ForegroundColorSpan(span_color), 0, 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoText.append(splitter);
            }
            infoText.append(badge);
        }
        if (this.tags != null && this.tags.size() > 0) {
            // Every tag, the first included, is preceded by a " | " separator, since the title and
            // break always come before it.
            for (Iterator<SpannableString> it = tags.iterator(); it.hasNext(); ) {
                SpannableString item = (SpannableString) it.next();
                SpannableString spliter = new SpannableString(" | ");
                int colorUnlucent = Color.parseColor("#4D000000");
                spliter.setSpan(new ForegroundColorSpan(colorUnlucent), 0, 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoText.append(spliter);
                infoText.append(item);
            }
        }
        // LinkMovementMethod makes clickable spans inside the appended parts respond to taps.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
        setVisibility(View.VISIBLE);
        contentRow.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    public Activity getActivity() {
        return this.activity;
    }


    public void setPaddingLR(int padding) {
        // Without an activity no padding is applied. Otherwise left and right get the given dp
        // value and top and bottom 5dp, each converted by DensityUtils.dip2px.
        if (this.activity == null) {
            return;
        }
        setPadding(DensityUtils.dip2px(this.activity, (float) padding), DensityUtils.dip2px(this.activity, 5.0F), DensityUtils.dip2px(this.activity, (float) padding), DensityUtils.dip2px(this.activity, 5.0F));
    }
}
