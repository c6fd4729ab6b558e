/*
 * Builds the trial listening tip inside the piecemeal box container and shows it through the
 * controller. initView inflates the layout once into the box manager's container. showTip fills in
 * the tip text for a layout type and turns the buy-VIP and login words into BuyVipSpan and
 * LoginSpan links. It then hides the operation row and sends the text view as box message 104
 * through eventListener, which is cast to TipsCallback. Every click path ends in buyVip or the
 * login screen, and both pause the player first. eventListener, activity and the two spans are set
 * from outside.
 */
package valnotia;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.coupons.CouponsData;
import com.iqiyi.video.qyplayersdk.coupons.CouponsUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.RequestParam;

import app.bottombox.PiecemealBoxManager;
import app.piece.PlayerStateAccessor;
import app.piece.TipsCallback;
import app.player3.VideoPlayerModel;
import debug.DebugLog;
import debug.LogConfig;
import org.teldetix.video.statistics.PingbackHelper2;
import passport3.PassportHelper;
import player.ViewUtils2;
import player.base.BoxHolder;
import player2.PlayerPayHelper;
import video.piecemeal.PlayerController;

/**
 * 试听提示
 */
public final class TrialListeningTip implements View.OnClickListener {
    public PlayerStateAccessor player;
    public PlayerController eventListener;
    public Activity activity;

    /**
     * Stays null until initView succeeds; showTip and hideOperationUI return early while it is
     * null.
     */
    public ViewGroup rootView;

    public ViewGroup operationLayout;
    public TextView tipText;
    public TextView operationText;
    public View operationSpace;
    public TextView loginText;
    /**
     * Text shown in operationText; updateOperationText turns null into an empty string.
     */
    public CharSequence operationLabel;
    public BuyVipSpan vipSpan;
    public LoginSpan loginSpan;

    public void initView() {
        // Inflation happens only once. If the box manager is null, rootView stays null and the
        // next call tries again.
        if (rootView == null) {
            // 在提示容器中加载试听提示布局
            PiecemealBoxManager boxManager = ((TipsCallback) eventListener).controller.boxController;
            View view;
            if (boxManager != null) {
                LayoutInflater inflater = LayoutInflater.from(boxManager.activity);
                ViewGroup container = boxManager.container;
                // With attachToRoot false the view gets layout params from the container without
                // being added, and addView then attaches it.
                view = inflater.inflate(R.layout.player_trial_listening_tip_default, container, false);
                container.addView(view);
            } else {
                view = null;
            }
            rootView = (ViewGroup) view;
            if (rootView != null) {
                tipText = rootView.findViewById(R.id.tv_tip_content);
                operationLayout = rootView.findViewById(R.id.ll_operation_layout);
                operationText = rootView.findViewById(R.id.tv_operation);
                operationText.setOnClickListener(this);
                operationSpace = rootView.findViewById(R.id.operation_space);
                loginText = rootView.findViewById(R.id.tv_login);
                loginText.setOnClickListener(this);
            }
        }
    }

    public void showTip(int layId, int previewTime) {
        Activity activity = this.activity;
        initView();
        if (rootView == null) {
            return;
        }

        SpannableString tip;
        String content;
        String label;
        String loginLabel;
        int index;
        BuyVipSpan vipSpan = this.vipSpan;
        // Only layout types 3 (buy VIP) and 1 (buy VIP and login) set the text; any other value
        // leaves the previous text in place.
        switch (layId) {
            case 3:
                // previewTime is formatted into the string resource. indexOf finds only the first
                // occurrence of the label, and only that occurrence becomes a link.
                content = activity.getString(R.string.player_trial_listening_tip_buy_vip, String.valueOf(previewTime));
                label = activity.getString(R.string.player_listening_tip_buy_vip);
                index = content.indexOf(label);
                // A missing label leaves the text plain, with no movement method set.
                if (index == -1) {
                    tipText.setText(content);
                } else {
                    tip = new SpannableString(content);
                    // Example: a label of length 6 found at index 10 spans 10 to 16, end
                    // exclusive. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
                    // span.
                    tip.setSpan(vipSpan, index, index + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A ClickableSpan only receives taps when the TextView uses
                    // LinkMovementMethod.
                    tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    tipText.setText(tip);
                }
                break;
            case 1:
                content = activity.getString(R.string.player_trial_listening_tip_buy_vip_and_login_content, String.valueOf(previewTime));
                label = activity.getString(R.string.player_listening_tip_buy_vip);
                loginLabel = activity.getString(R.string.player_login);
                int vipIndex = content.indexOf(label);
                int loginIndex = content.indexOf(loginLabel);
                // The text stays plain only when neither label occurs; if just one occurs, only
                // that one is linked.
                if (vipIndex == -1 && loginIndex == -1) {
                    tipText.setText(content);
                } else {
                    tip = new SpannableString(content);
                    if (vipIndex != -1) {
                        tip.setSpan(vipSpan, vipIndex, vipIndex + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (loginIndex != -1) {
                        tip.setSpan(loginSpan, loginIndex, loginIndex + loginLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    tipText.setText(tip);
                }
                break;
        }
        // A transparent highlight hides the background that LinkMovementMethod would paint on a
        // tapped link.
        tipText.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));

        hideOperationUI();
        BoxHolder boxHolder = new BoxHolder(104, tipText);
        ((TipsCallback) eventListener).sendBoxMessage(boxHolder);
    }

    public void hideOperationUI() {
        if (rootView == null) {
            return;
        }
        if (LogConfig.debugEnabled) {
            DebugLog.debug("TrailListeningBoxController", "hideOperationUI");
        }
        operationLayout.setVisibility(View.GONE);
        operationText.setVisibility(View.GONE);
        loginText.setVisibility(View.GONE);
    }

    public void updateOperationText() {
        if (operationLabel == null) {
            operationLabel = "";
        }
        // Example: with label "Open" and both views visible according to ViewUtils2, the text
        // becomes "Open " and the spacer is hidden. With just one visible the spacer shows and the
        // label is set as it is. With neither visible nothing changes.
        if (ViewUtils2.isVisible(operationText) && ViewUtils2.isVisible(loginText)) {
            operationLabel += " ";
            operationSpace.setVisibility(View.GONE);
            operationText.setText(operationLabel);
        } else if (ViewUtils2.isVisible(operationText) || ViewUtils2.isVisible(loginText)) {
            operationSpace.setVisibility(View.VISIBLE);
            operationText.setText(operationLabel);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == operationText) {
            buyVip();
        } else if (v == loginText) {
            // Without a player the login view does nothing, the same as LoginSpan.
            if (player == null) {
                return;
            }

            ((VideoPlayerModel) player.playerHost).pause(new RequestParam(4096));
            String play_11 = PingbackHelper2.getPlayTypeName(player.getViewportMode());

            PassportHelper.startLoginActivity(activity, play_11, "ply_screen", "BFQ-5ygmbp", false);
        }
    }

    public void buyVip() {
        // albumId stays null when there is no player, but the purchase still goes ahead.
        String albumId = null;
        if (player != null) {
            ((VideoPlayerModel) player.playerHost).pause(new RequestParam(4096));
            albumId = player.getAlbumId();
        }

        CouponsData couponsData = CouponsUtils.fetchSingleCouponsData(CouponsUtils.CODE_BUYVIP);
        // With no coupon for CODE_BUYVIP, empty strings take the place of the amount and
        // auto-renew values.
        PlayerPayHelper.payGoldVip(albumId, "", "94f06c6a515a0203",
                "", couponsData != null ? couponsData.getAmount() : "", couponsData != null ? couponsData.getVipPayAutoRenew() : "");
    }
}
