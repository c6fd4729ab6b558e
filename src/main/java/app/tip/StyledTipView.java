/*
 * Tip that shows text from a SpannableTipsPresenter with one highlighted range. canBind copies the
 * text and styling fields into this view's state, and applyStyle builds the spans for the current
 * screen mode. onScreenModeChanged reapplies them for the new mode. The range is made bold, sized
 * by a per-orientation size that falls back to boldTextSize, and can be padded with fixed-width
 * gaps on either side.
 */
package app.tip;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;

import player.base.sync.SpannableTipsPresenter;
import player.vip.text.VipTextSpans;
import video.piecemeal.PiecemealItem;

public final class StyledTipView extends BaseTip {

    public TextView tipView;
    public boolean showVipIcon;
    /**
     * Built once per bind and reused across screen-mode changes, so spans from earlier applyStyle
     * calls stay on it.
     */
    public SpannableStringBuilder spannable;
    public VipTextSpans.SpanRange range;
    public int landscapeSize;
    public int portraitSize;
    /**
     * Selects the gap spans: 1 puts one before the range, 2 after it, 3 on both sides, and any
     * other value none.
     */
    public int iconMode;


    public StyledTipView(Activity activity, View container, View touchEvent) {
        super(activity, container, touchEvent);
    }

    @Override
    public final void setupAnchor(@NonNull View container) {
        tipView = container.findViewById(R.id.player_normal_tip);
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        SpannableTipsPresenter presenter = (SpannableTipsPresenter) item;
        String text = presenter.text;
        if (!TextUtils.isEmpty(text)) {
            spannable = new SpannableStringBuilder(text);
            range = presenter.cardListener;
            landscapeSize = presenter.displayMode;
            portraitSize = presenter.repeatCount;
            iconMode = presenter.visibleSeconds;
            showVipIcon = presenter.isShown;
            applyStyle(PlayTools.isFullScreen(controller.context.getViewportMode()));
            return true;
        }
        return false;
    }

    @Override
    public final void onScreenModeChanged(boolean fullScreen) {
        super.onScreenModeChanged(fullScreen);
        applyStyle(fullScreen);
    }

    public final void applyStyle(boolean fullScreen) {
        // Nothing is drawn until a bind has succeeded.
        if (spannable == null) {
            return;
        }
        if (range != null) {
            int start = range.start;
            int end = range.end;

            // The gap before the range spans the character just before start, so it needs start >
            // 0. Example: range 4..8 with iconMode 3 puts gaps over characters 3 and 8.
            if ((iconMode == 1 || iconMode == 3) && start > 0) {
                spannable.setSpan(new VipTextSpans.FixedWidthSpan(textSpace),
                        start - 1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The gap after the range covers the character at end, which must not be the last one;
            // e.g. in a 10-character text, end 8 qualifies but end 9 does not.
            if ((iconMode == 2 || iconMode == 3) && end < spannable.length() - 1) {
                spannable.setSpan(new VipTextSpans.FixedWidthSpan(textSpace),
                        end, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // A size of 0 from the presenter falls back to boldTextSize; e.g. with landscapeSize 0
            // full screen uses boldTextSize, while portraitSize 36 gives 36 px otherwise.
            if (fullScreen) {
                spannable.setSpan(new AbsoluteSizeSpan(landscapeSize == 0 ? boldTextSize : landscapeSize),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new AbsoluteSizeSpan(portraitSize == 0 ? boldTextSize : portraitSize),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tipView.setText(spannable);
        // The whole text gets the base size in pixels, and the absolute span keeps the highlighted
        // range at its own size.
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (showVipIcon) {
            VipTextSpans.setVipTextIcon(
                    activity,
                    tipView,
                    fullScreen,
                    ContextCompat.getDrawable(activity, R.drawable.player_piecemeal_vip_ic),
                    ContextCompat.getDrawable(activity, R.drawable.player_piecemeal_vip_ic));
        } else {
            VipTextSpans.resetVipTextStyle(activity, tipView);
        }
    }

}
