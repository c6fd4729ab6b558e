/*
 * Drives the rate introduction pager. The close button dismisses through IntroController, and the
 * next and previous buttons move the ViewPager2 one page. selectRate runs when a page's button is
 * clicked: it dismisses first, tells the bitstream panel the introduction closed, then acts on the
 * page type.
 */
package lorrorio;

import android.app.Activity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.panelservice.bitstream.BitstreamPanel;
import com.iqiyi.videoview.panelservice.bitstream.RightBitStreamPanel;

import app.zaldaza.SharedPrefsHelper;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import java.util.ArrayList;

import org.teldetix.video.mode.PlayerRate;

public final class RatePanel implements View.OnClickListener {

    public IntroController controller;
    public ViewPager2 viewPager;
    public View nextButton;
    public View prevButton;

    public View closeButton;
    public View container;
    public ArrayList rateItems;
    public HdrIntroAdapter adapter;

    /**
     * For 201, the bitstream panel's lastRate is reselected through its right-side panel, and
     * nothing happens when no rate was remembered. For 203, automatic rate mode is turned on in
     * the player, and HAS_OPENED_AUTO_RATE is set in the qy_media_player_sp preferences the first
     * time.
     */
    public final void selectRate(int rateType) {
        IntroController introController = controller;
        introController.dismiss();
        BitstreamPanel bitstreamPanel = introController.bitstreamPanel;
        if (bitstreamPanel != null) {
            bitstreamPanel.onIntroduceClosed(true);
            Activity activity = bitstreamPanel.activity;
            QYVideoView videoView = null;

            if (rateType == 201) {
                PlayerRate lastRate = bitstreamPanel.lastRate;

                if (lastRate != null) {
                    ((RightBitStreamPanel) bitstreamPanel.panel).selectRate(0, lastRate, "", null);
                    return;
                }
            } else if (rateType == 203) {
                PlayerExtension extension = bitstreamPanel.playerHost;
                if (extension != null) {
                    ((VideoPlayerModel) extension).setAutoRateMode(true, true);
                }

                boolean opened = SharedPrefsHelper.getBooleanFrom(activity, "HAS_OPENED_AUTO_RATE", false, "qy_media_player_sp");
                // The flag is written only while it is unset, so later selections do not rewrite
                // the preference.
                if (!opened) {
                    SharedPrefsHelper.putBooleanAsStringTo(activity, "HAS_OPENED_AUTO_RATE", true, "qy_media_player_sp", false);
                }

                PlayerExtension starter = bitstreamPanel.playerHost;
                if (starter != null) {
                    QYVideoView playerVideoView = ((VideoPlayerModel) starter).qyVideoView;
                    if (playerVideoView != null) {
                        videoView = playerVideoView;
                    }
                    if (videoView != null) {
                        videoView.getPlayerConfig();
                    }
                }
            }
        }

    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            controller.dismiss();
        } else if (view == nextButton) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (view == prevButton) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }

    }
}
