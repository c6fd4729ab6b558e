/*
 * Renders the bit-rate setting page inside the right panel and handles its buttons. show runs
 * after the base class has produced the view and wires up the back, close and switch controls.
 * setData must run after show, because it uses descView and switchButton found there. A switch
 * click flips the button's selected state, asks the presenter whether that state may be shown, and
 * on approval marks the presenter open and hides all panels. lastClickTime throttles repeated
 * switch clicks for streams with high frame rates or high bitrate levels.
 */
package app.bitrate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.videoview.R;

import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;
import app.rightpanel.BaseViewPanel;
import app.rightpanel.RightPanelManager;

import java.util.List;

import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * 设置面板视野
 */
public final class BitRateSettingView extends BaseViewPanel<BitRatePanel> implements View.OnClickListener {
    /**
     * Time in ms of the last accepted switch click; zero, as set by BitRatePanel.createPanel, lets
     * the first click through.
     */
    public long lastClickTime;
    public TextView descView;
    public TextView switchButton;

    public BitRateSettingView(Activity activity, ViewGroup parentView, PlayerStatusHolder statusHolder) {
        super(activity, parentView, statusHolder);
    }

    @Override
    public final int defaultBackgroundColor() {
        return Color.parseColor("#FF191919");
    }

    @Override
    public final View createView(@NonNull Context context, @NonNull ViewGroup containerView) {
        return LayoutInflater.from(context).inflate(R.layout.player_right_area_bit_stream_setting, containerView, false);
    }

    @Override
    public final int widthFor(int screenMode) {
        // A fixed 320dp converted to pixels, whatever the screen mode.
        return (int) ScreenUtils.dipToPx(320f);
    }

    @Override
    public final void show() {
        super.show();
        // The base show may leave no view; nothing is wired then, and descView and switchButton
        // stay unset.
        if (view == null) {
            return;
        }
        ImageView backButton = view.findViewById(R.id.qylt_video_player_back);
        backButton.setOnClickListener(this);
        TextView title = view.findViewById(R.id.qylt_video_advance_setting_title);
        ImageView colseButton = view.findViewById(R.id.qylt_close_iv);
        colseButton.setOnClickListener(this);
        TextView settingName = view.findViewById(R.id.qylt_video_advance_setting_name);
        QiyiDraweeView settingTag = view.findViewById(R.id.qylt_video_advance_setting_tag);
        descView = view.findViewById(R.id.qylt_video_advance_setting_desc);
        switchButton = view.findViewById(R.id.qylt_video_setting_open_btn);
        switchButton.setOnClickListener(this);
        // Consumes taps on the panel background so they do not reach views underneath.
        view.setOnClickListener(new EmptyClickListener());
    }

    @Override
    public final void setData(Object o) {
        ViewGroup.LayoutParams layoutParams = descView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            // The 65dp right margin is applied only when the layout params carry margins.
            lp.rightMargin = (int) ScreenUtils.dipToPx(65f);
            descView.setLayoutParams(lp);
        }
        // Each data update starts with the switch deselected.
        switchButton.setSelected(false);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qylt_video_player_back || id == R.id.qylt_close_iv) {
            presenter.dismissPanel(true);
        } else if (id == R.id.qylt_video_setting_open_btn) {
            // Clicks are throttled when a rate has a high frame rate or a high bitrate level
            boolean throttled = false;
            PlayerExtension playerHost = presenter.playerHost;
            if (playerHost != null) {
                BitRateInfo bitRateInfo = ((VideoPlayerModel) playerHost).getBitRateInfo();
                if (bitRateInfo != null) {
                    List<PlayerRate> allBitRates = bitRateInfo.getAllBitRates();
                    if (allBitRates != null) {
                        for (PlayerRate rate : allBitRates) {
                            // One rate above 25 fps is enough; e.g. rates at 25 and 50 fps
                            // throttle, while rates at 24 and 25 do not.
                            if (rate.getFrameRate() > 25) {
                                throttled = true;
                                break;
                            }
                        }
                    }
                }
            }
            // The bitrate-level scan runs only if no high frame rate was found, and it reads the
            // player host again.
            if (!throttled) {
                playerHost = presenter.playerHost;
                if (playerHost != null) {
                    BitRateInfo bitRateInfo = ((VideoPlayerModel) playerHost).getBitRateInfo();
                    if (bitRateInfo != null) {
                        List<PlayerRate> allBitRates = bitRateInfo.getAllBitRates();
                        if (allBitRates != null) {
                            for (PlayerRate rate : allBitRates) {
                                if (rate.getBitrateLevel() > 100) {
                                    throttled = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Example: with throttling on, a click 1200 ms after the last accepted one is dropped
            // without touching the switch, and one at 1500 ms or later goes through. Unthrottled
            // clicks always pass.
            if (throttled && System.currentTimeMillis() - lastClickTime < 1500L) {
                return;
            }
            // Recorded before the toggle, so even a click the presenter refuses restarts the 1500
            // ms window.
            lastClickTime = System.currentTimeMillis();
            boolean show = !switchButton.isSelected();
            // The button is flipped before the presenter is asked and stays flipped if the request
            // is refused.
            switchButton.setSelected(show);

            if (presenter.canShow(show)) {
                ((BitRatePanel) presenter).open = true;
                RightPanelManager panelManager = presenter.panelManager;
                if (panelManager != null) {
                    panelManager.hideAllPanels(0, false);
                }
            }
        }
    }
}
