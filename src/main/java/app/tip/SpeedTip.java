/*
 * Shows the current playback speed. canBind builds the message, records the character range to
 * emphasize, and applySpans sets the text size and styles that range with the sizes from BaseTip.
 * onScreenModeChanged calls applySpans again after the superclass recomputes the sizes, so the
 * emphasis follows full or half screen. setupAnchor must run first because applySpans dereferences
 * speedText.
 */
package app.tip;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;

import org.teldetix.video.constants.PlayerConstants;

import video.piecemeal.PiecemealItem;
import player.base.sync.SpeedTipsPresenter;
import player.vip.text.VipTextSpans;

public final class SpeedTip extends BaseTip {

    public TextView speedText;
    public SpannableStringBuilder speedSpannable;

    /**
     * Character offsets into speedSpannable for the emphasized range; the end is exclusive.
     */
    public int spanStart;
    public int spanEnd;

    public SpeedTip(Activity activity, View rootView, View parent) {
        super(activity, rootView, parent);
    }

    @Override
    public final void onScreenModeChanged(boolean fullScreen) {
        super.onScreenModeChanged(fullScreen);
        applySpans();
    }

    @Override
    public final void setupAnchor(@NonNull View anchor) {
        speedText = anchor.findViewById(R.id.player_normal_tip);
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        SpeedTipsPresenter speedTipsInfo = (SpeedTipsPresenter) item;
        speedSpannable = new SpannableStringBuilder();

        // Any value other than 100 is looked up in PlayerConstants.speedMap and formatted into
        // player_speed_tip.
        int currentSpeed = speedTipsInfo.speedIndex;
        // 100 is the normal speed
        if (currentSpeed == 100) {
            speedSpannable.append(activity.getString(R.string.player_recover_normal_speed_tip));
            // The offsets are fixed positions within the localized strings. Example: a
            // 12-character message gives spanEnd = 9, so characters 4 to 8 are emphasized when the
            // speed is 100, and 6 to 8 otherwise.
            spanStart = 4;
            spanEnd = speedSpannable.length() - 3;
        } else {
            speedSpannable.append(activity.getString(R.string.player_speed_tip, PlayerConstants.speedMap.get(currentSpeed)));
            spanStart = 6;
            spanEnd = speedSpannable.length() - 3;
        }
        applySpans();
        return true;
    }

    /**
     * Before canBind has run speedSpannable is null, so only the text size is applied. Each call
     * sets new spans on the same builder, and the spacer spans are added only where a character
     * exists just before spanStart or just after spanEnd.
     */
    public final void applySpans() {
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (speedSpannable != null) {
            speedSpannable.setSpan(new AbsoluteSizeSpan(boldTextSize), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            speedSpannable.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (spanStart > 0) {
                speedSpannable.setSpan(new VipTextSpans.FixedWidthSpan(textSpace), spanStart - 1, spanStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd < speedSpannable.length() - 1) {
                speedSpannable.setSpan(new VipTextSpans.FixedWidthSpan(textSpace), spanEnd, spanEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            speedText.setText(speedSpannable);
        }
    }

}
