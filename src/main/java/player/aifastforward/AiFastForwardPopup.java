/*
 * Popup shown at the top of its anchor that renders an AI fast-forward tip in one of two layouts:
 * mode 0 uses the guide layout with an optional title, icon and animation, and other modes use the
 * compact tip layout. In showTip the text comes from the controller's buildTipText, so the
 * controller's tipInfo, not the info passed in, decides the wording. updateText later refreshes
 * whichever layout is visible, and dismiss stops the animation first.
 */
package player.aifastforward;

import android.app.Activity;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.panelservice.aifastforward.bean.AIFastForwardContentType;
import com.iqiyi.videoview.util.PlayTools;

import app.player.widget.BasePopupWindow;
import player.aitip.AiFastForwardInfo;

public final class AiFastForwardPopup extends BasePopupWindow {
    public TextView tipText;
    public LinearLayout guideLayout;
    public TextView guideTitle;
    public TextView guideText;
    public ImageView guideIcon;
    public LottieAnimationView guideAnimation;
    public LinearLayout tipLayout;

    public AiFastForwardController controller;

    @Override
    public int getLayoutRes() {
        return R.layout.player_landscape_gesture_ai_fast_forward_popup;
    }

    @Override
    public int getPopupWidth() {
        // Fixed size of 500 by 180 dp, converted to pixels.
        return PlayTools.dpTopx(500);
    }

    @Override
    public int getPopupHeight() {
        return PlayTools.dpTopx(180);
    }

    public AiFastForwardPopup(Activity activity, View anchor, boolean isPortrait) {
        super(activity, anchor, isPortrait);
    }

    /**
     * Any showing popup is dismissed first, so a NONE tip just hides the current one.
     */
    public void showTip(AiFastForwardInfo info) {
        if (isShowing()) {
            dismiss();
        }
        if (info.contentType == AIFastForwardContentType.NONE) return;

        if (info.mode == 0) {

            guideLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
            // The animated guide shows the title and icon and plays the animation, the plain guide
            // hides only the animation, and other types show text alone.
            if (info.contentType == AIFastForwardContentType.JUMP_SEEK_GUIDE_WITH_ANIMATION) {
                guideTitle.setVisibility(View.VISIBLE);
                guideIcon.setVisibility(View.VISIBLE);
                guideAnimation.setVisibility(View.VISIBLE);
                guideAnimation.playAnimation();
            } else if (info.contentType == AIFastForwardContentType.JUMP_SEEK_GUIDE) {
                guideTitle.setVisibility(View.VISIBLE);
                guideIcon.setVisibility(View.VISIBLE);
                guideAnimation.setVisibility(View.GONE);
            } else {
                guideTitle.setVisibility(View.GONE);
                guideIcon.setVisibility(View.GONE);
                guideAnimation.setVisibility(View.GONE);
            }
            // -1 makes buildTipText use the player's current position; the call may move the
            // controller's tip target or turn it into the last-period text.
            guideText.setText(controller.buildTipText(-1));
        } else {
            guideLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(controller.buildTipText(-1));
        }
        // Placed at the top of the anchor, centered horizontally, shifted down by the tip info's
        // offset.
        int offsetY = info.offsetY;
        showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY);
    }

    @Override
    public void dismiss() {
        // The animation is stopped before dismissing so it does not keep running on a hidden view.
        if (guideAnimation != null && guideAnimation.isAnimating()) {
            guideAnimation.pauseAnimation();
            guideAnimation.cancelAnimation();
        }
        super.dismiss();
    }

    /**
     * The tip layout wins when visible; if it is visible but its text view is null, the guide
     * layout is tried instead.
     */
    public void updateText(SpannableString tipText) {
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            if (this.tipText != null) {
                this.tipText.setText(tipText);
                return;
            }
        }
        if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
            if (guideText != null) {
                guideText.setText(tipText);
            }
        }
    }

}
