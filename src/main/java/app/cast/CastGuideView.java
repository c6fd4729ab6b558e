/*
 * Shows a cast icon whose clicks go to the player's component click listener, plus a guide bubble
 * placed beside that icon. showGuideTask checks a stored first-show flag, places the bubble
 * against the icon's screen position, and schedules updateGuideTask 200 ms later and itself again
 * 20 s later. updateGuideTask places the bubble again and clears the flag, so the next
 * showGuideTask run hides the guide. layoutBubble sizes four frame views around a square opening
 * at the bubble's position.
 */
package app.cast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.zaldaza.SharedPrefsHelper;
import app.display.DensityUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import debug.DebugLog;
import org.teldetix.video.facede.QYAppFacede;
import org.teldetix.video.mode.PlayerGlobalStatus;

public final class CastGuideView extends RelativeLayout{
        public VideoPlayerPresenter playerPresenter;

        public final View qimoIcon;
        public View guideView;
        public View guideBubble;

        public CastGuideView(Context context) {
            super(context);
            // The click is passed on only when a player presenter and its component listener are
            // both set; otherwise it is dropped.
            OnClickListener clickListener = v -> {
                if (playerPresenter != null) {
                    IPlayerComponentClickListener playerComponentClickListener = playerPresenter.componentClickListener;
                    if (playerComponentClickListener != null) {
                        playerComponentClickListener.onPlayerComponentClicked(536870912L, null);
                    }
                }
            };
            LayoutInflater inflater = QYAppFacede.getInstance().getLayoutInflater();
            qimoIcon = inflater.inflate(R.layout.qiyi_sdk_player_qimo_icon, null);
            qimoIcon.setVisibility(View.VISIBLE);
            qimoIcon.setOnClickListener(clickListener);
        }

        // Shows the cast guide bubble beside the cast icon while it has not been shown yet.
        public final Runnable showGuideTask = new Runnable() {
            @Override
            public void run() {
                if (SharedPrefsHelper.getBooleanFrom(PlayerGlobalStatus.playerGlobalContext, "QIMO_ICON_FIRST_SHOW", true, "qy_media_player_sp")) {
                    DebugLog.infoArgs("showOrHiddenQimoGuide", guideBubble, guideView);
                    if (guideView == null) {
                        guideView = QYAppFacede.getInstance().getLayoutInflater().inflate(R.layout.qiyi_sdk_cast_guide_on_pre_ads, null);
                    }
                    guideBubble = guideView.findViewById(R.id.cast_guide_bubble);
                    int[] iconLocation = new int[2];
                    int[] popupLocation = new int[2];
                    qimoIcon.getLocationOnScreen(iconLocation);
                    guideView.getLocationOnScreen(popupLocation);
                    float x = iconLocation[0] * 1F - DensityUtils.dpToPxWithContext(getContext(), 17.5f);
                    // x sits 17.5 dp left of the icon, and y sits 15 dp above the icon, measured
                    // from guideView's top rather than the screen's. At density 2, with the icon
                    // at (300, 100) and guideView at screen y 0, x is 265 and y is 70.
                    float y = iconLocation[1] * 1F - DensityUtils.dpToPxWithContext(getContext(), 15) - popupLocation[1];

                    guideBubble.setX(x);
                    guideBubble.setY(y);
                    layoutBubble(x, y);
                    guideView.setVisibility(View.VISIBLE);
                    qimoIcon.postDelayed(updateGuideTask, 200);
                    // Rescheduling keeps the task cycling; once the flag is false, the else branch
                    // hides the guide and nothing more is posted.
                    qimoIcon.postDelayed(showGuideTask, 20000L);
                } else {
                    if (guideView != null) {
                        guideView.setVisibility(GONE);
                    }
                }
            }
        };

        public final Runnable updateGuideTask = new Runnable() {
            @Override
            public void run() {
                // Runs only while the icon is visible and the guide views exist, so it does
                // nothing before showGuideTask has inflated them.
                if (qimoIcon != null && qimoIcon.getVisibility() == View.VISIBLE && guideView != null && guideBubble != null) {
                    int[] iconLocation = new int[2];
                    int[] popupLocation = new int[2];
                    qimoIcon.getLocationOnScreen(iconLocation);
                    guideView.getLocationOnScreen(popupLocation);

                    float x = iconLocation[0] * 1F - DensityUtils.dpToPxWithContext(getContext(), 17.5f);
                    float y = iconLocation[1] * 1F - DensityUtils.dpToPxWithContext(getContext(), 15) - popupLocation[1];

                    guideBubble.setX(x);
                    guideBubble.setY(y);
                    layoutBubble(x, y);
                    guideView.setVisibility(View.VISIBLE);
                    // Clearing the flag here, after the guide has been shown on this pass, makes
                    // the next showGuideTask run hide it.
                    SharedPrefsHelper.putBooleanAsStringTo(PlayerGlobalStatus.playerGlobalContext, "QIMO_ICON_FIRST_SHOW", false, "qy_media_player_sp", false);
                }
            }
        };

        /**
         * The left, right, top and bottom views frame a square of about w = 65 dp per side, with
         * its top-left corner at (x, y). Adding 0.5 before the int cast rounds nonnegative values
         * to the nearest whole number. At density 2, w is 130, so for x 265 and y 70 the left view
         * is 265 wide, the right view starts at 394.5 and the bottom view at y 199.5.
         */
        public final void layoutBubble(float x, float y) {
            int w = DensityUtils.dpToPx(65);
            View holeViewL = guideView.findViewById(R.id.cast_guide_bubble_left);
            View holeViewR = guideView.findViewById(R.id.cast_guide_bubble_right);
            View holeViewT = guideView.findViewById(R.id.cast_guide_bubble_top);
            View holeViewB = guideView.findViewById(R.id.cast_guide_bubble_bottom);
            View textView = guideView.findViewById(R.id.cast_guide_bubble_text);
            holeViewL.getLayoutParams().width = (int) (0.5f + x);
            holeViewR.setX(x + w - 0.5f);
            ViewGroup.LayoutParams para;
            para = holeViewT.getLayoutParams();
            para.height = (int) (0.5f + y);
            para.width = w;
            holeViewT.setX(x);
            holeViewB.setX(x);
            holeViewB.getLayoutParams().width = w;
            holeViewB.setY(y + w - 0.5f);
            // The text sits 2.5 dp above the bottom view's top edge, at 194.5 in the example
            // above.
            textView.setY(y + w - 0.5f - DensityUtils.dpToPxWithContext(qimoIcon.getContext(), 2.5f));
        }



        public View getQimoIcon() {
            return qimoIcon;
        }
}
