/*
 * Tip that shows a plain message from a CommonTipsPresenter. canBind copies the message into the
 * text view and remembers whether the item is clickable. applyStyle then sets the text size and
 * either adds the VIP icon or resets that styling. It runs again on each screen-mode change, so
 * size and icon follow whether the player is full screen.
 */
package app.tip;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;

import player.base.sync.CommonTipsPresenter;
import player.vip.text.VipTextSpans;
import video.piecemeal.PiecemealItem;

public final class PlainTipView extends BaseTip {

    public TextView tipView;
    public boolean showVip;

    public PlainTipView(Activity activity, View container, View touchEvent) {
        super(activity, container, touchEvent);
    }

    @Override
    public final void setupAnchor(@NonNull View container) {
        tipView = container.findViewById(R.id.player_normal_tip);
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        CommonTipsPresenter presenter = (CommonTipsPresenter) item;
        CharSequence text = presenter.message;
        // An empty or null message, or a container without the text view, rejects the item and
        // leaves the view's previous text in place.
        if (tipView != null && !TextUtils.isEmpty(text)) {
            tipView.setText(text);
            showVip = presenter.isClickable;
            applyStyle();
            return true;
        }
        return false;
    }

    @Override
    public final void onScreenModeChanged(boolean fullScreen) {
        super.onScreenModeChanged(fullScreen);
        applyStyle();
    }

    public final void applyStyle() {
        if (tipView != null) {
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The same drawable is passed for both icon arguments, and the full-screen flag comes
            // from the controller's current viewport mode rather than from a parameter.
            if (showVip) {
                VipTextSpans.setVipTextIcon(
                        activity,
                        tipView,
                        PlayTools.isFullScreen(controller.context.getViewportMode()),
                        ContextCompat.getDrawable(activity, R.drawable.player_piecemeal_vip_ic),
                        ContextCompat.getDrawable(activity, R.drawable.player_piecemeal_vip_ic));
            } else {
                VipTextSpans.resetVipTextStyle(activity, tipView);
            }
        }
    }

}
