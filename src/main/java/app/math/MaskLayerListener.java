/*
 * Adapts a host object to two callback interfaces. As an ActionCallback it runs a
 * PhoneVerifyPresenter, and as a mask layer component listener it reacts to clicks on behalf of a
 * SinglePlayManager. The other mask-layer hooks either do nothing or return fixed answers: -1 for
 * the interaction type and false for every mode query. Clicks 31 and 13 both start playback again,
 * differing only in how the play request is built and sent.
 */
package app.math;

import org.velreren.context.QyContext;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.util.PlayTools;

import app.account3.PhoneVerifyPresenter;
import app.util5.PlayDataFactory;
import org.teldetix.video.mode.PlayData;
import multiwindow.PassportManager;
import passport.verify.ActionCallback;

public final class MaskLayerListener implements IMaskLayerComponentListener, ActionCallback {
    /**
     * Cast on each call, to PhoneVerifyPresenter in onAction and to SinglePlayManager in
     * onComponentClickEvent, so an instance can serve only one of the two roles.
     */
    public final Object host;

    public MaskLayerListener(Object obj) {
        this.host = obj;
    }

    @Override
    public void clickInteractReplay() {
    }

    @Override
    public void onAction() {
        ((PhoneVerifyPresenter) this.host).execute();
    }

    @Override
    public void exitCastVideo() {
    }

    @Override
    public int getInteractType() {
        return -1;
    }

    @Override
    public boolean isCustomVideo() {
        return false;
    }

    @Override
    public boolean isDlanMode() {
        return false;
    }

    @Override
    public boolean isInteractMainVideo() {
        return false;
    }

    @Override
    public boolean isPangolinAdMode() {
        return false;
    }

    @Override
    public void onComponentClickEvent(int i2, int i3) {
        SinglePlayManager singlePlayManager = (SinglePlayManager) this.host;
        // Event 1 finishes the activity in portrait. In landscape it switches to portrait, unless
        // the activity is in multi-window mode.
        if (i3 == 1) {
            if (!PlayTools.isLandscape(QyContext.getAppContext())) {
                singlePlayManager.activity.finish();
            } else if (!PassportManager.getInstance().isInMultiWindowMode(singlePlayManager.activity)) {
                PlayTools.changeScreen(singlePlayManager.activity, false);
            }
        } else if (i3 == 31) {
            // Click 31 clears needRcCheckPolicy before createPlayData is given the same
            // playerData. Without a play controller nothing is played, but the flag stays cleared.
            singlePlayManager.playerData.needRcCheckPolicy = false;
            PlayData createPlayData = PlayDataFactory.createPlayData(singlePlayManager.playerData, singlePlayManager.videoContext);
            CommonPlayController commonPlayController = singlePlayManager.playController;
            if (commonPlayController != null) {
                commonPlayController.playVideo(createPlayData);
            }
        } else if (i3 == 13) {
            // Click 13 replays the current playerData through the manager itself rather than the
            // controller, and leaves needRcCheckPolicy as it is.
            singlePlayManager.playVideo(singlePlayManager.playerData);
        }
    }

    @Override
    public void onMaskLayerShowing(int i2) {
    }

    @Override
    public void onShowRightPanel(int i2) {
    }

    @Override
    public void showStoryLine() {
    }
}
