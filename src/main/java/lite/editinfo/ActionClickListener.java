/*
 * One click listener serves three unrelated uses, chosen by mode. Mode 0 closes the custom
 * edit-info page after a close pingback, and mode 1 dismisses a risk warning dialog. Any other
 * mode asks the player to change to one particular entry from its bit-rate list. Each branch casts
 * target, so target must be of the type its mode expects.
 */
package lite.editinfo;

import android.view.View;

import app.passport.login.PingbackUtils;
import app.player3.VideoPlayerModel;

import com.iqiyi.evvolio.publish.upload.RiskWarningDialog;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

import java.util.Iterator;

import org.teldetix.video.mode.PlayerRate;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is fixed at construction.
     */
    public final int mode;
    public final Object target;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                EditInfoUIFragment editInfoUIFragment = (EditInfoUIFragment) target;
                // The pingback is sent before closePage runs.
                PingbackUtils.sendPassportPingbackAsync("click_close", "profile_edit_customize");
                editInfoUIFragment.closePage();
                break;
            case 1:
                ((RiskWarningDialog) target).dismiss();
                break;
            default:
                PlayerRate playerRate;
                // Default branch: target must be a VideoPlayerPresenter.RateHolder. The click does
                // nothing when the controller, its bit-rate info or a matching rate is absent.
                VideoPlayerPresenter videoPlayerPresenter = ((VideoPlayerPresenter.RateHolder) target).presenter;
                VideoPlayerModel videoPlayerModel = videoPlayerPresenter.playerController;
                if (videoPlayerModel == null) {
                    return;
                }
                BitRateInfo bitRateInfo = videoPlayerModel.getBitRateInfo();
                if (bitRateInfo == null) {
                    return;
                }
                Iterator<PlayerRate> iterator = bitRateInfo.getAllBitRates().iterator();
                // find the bit rate whose rate is 512
                while (true) {
                    // The first matching entry ends the loop; running out of entries leaves
                    // playerRate null, which the check below turns into a silent return.
                    if (!iterator.hasNext()) {
                        playerRate = null;
                        break;
                    }
                    playerRate = iterator.next();
                    if (playerRate.getRate() == 512) {
                        break;
                    }
                }
                if (playerRate == null) {
                    return;
                }
                videoPlayerPresenter.playerController.changeRate(playerRate);
                return;
        }
    }
}
