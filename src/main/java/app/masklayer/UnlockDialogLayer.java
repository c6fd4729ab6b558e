/*
 * Handles login and purchase clicks on the unlock mask. Plain clicks are reported under id 22, and
 * seat 19 opens login with the live flag fixed to false. Parameterised clicks read purchase
 * details from the bundle. Seat 18 opens the gold membership cashier. Seat 36 either shows an
 * information dialog or opens the single-item cashier.
 */
package app.masklayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import passport3.PassportHelper;
import player2.PlayerPayHelper;

public final class UnlockDialogLayer extends BaseMaskComponent {
    public UnlockDialogLayer(Context context, PlayerExtension playerExtension, IMaskLayerComponentListener listener) {
        super(context, playerExtension, listener);
    }

    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEvent(int rSeat) {
        if (this.listener != null) {
            this.listener.onComponentClickEvent(22, rSeat);
        }
        switch (rSeat) {
            case 19:
                if (this.playerControl != null) {
                    // The live flag is passed as false here instead of being read from the player
                    // info.
                    PassportHelper.startLoginActivity(this.context, PingbackHelper2.getPlayTypeName(((VideoPlayerModel) this.playerControl).videoViewStatus.getPlayViewportMode()), "ply_screen", "bfq-ysvipdl", false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEventWithParam(int rSeat, Bundle bundle) {
        // These clicks are not reported to the listener, unlike those through onClickEvent.
        switch (rSeat) {
            case 18:
                // A null bundle leaves seat 18 with no action.
                if (bundle != null) {
                    String tvId = PlayerInfoUtils.getTvId(((VideoPlayerModel) this.playerControl).getPlayerInfo());
                    String pid = bundle.getString("pid");
                    String fc = bundle.getString("fc");
                    String serviceCode = bundle.getString("serviceCode");
                    IPlayerPayAdapter playerPayAdapter = PlayerPayHelper.adapter;
                    if (playerPayAdapter != null) {
                        // The bundle itself is passed on besides pid, serviceCode and fc, and any
                        // key missing from it yields null from getString.
                        playerPayAdapter.toGoldVip(tvId, pid, serviceCode, "P-VIP-0001", fc, bundle);
                        return;
                    }
                    return;
                }
                return;
            case 36:
                String singlePid = bundle.getString("pid");
                String singleFc = bundle.getString("fc");
                // getInt returns 0 for a missing key, so an absent subType or episodeUnLockable
                // leads to the cashier branch.
                int subType = bundle.getInt("subType");
                int episodeUnlockable = bundle.getInt("episodeUnLockable");
                // The dialog shows only when subType and episodeUnLockable are both 1 and the user
                // is logged in. For example, a logged-out user with both set to 1 goes to the
                // cashier.
                if (subType == 1 && episodeUnlockable == 1 && PassportHelper.isLogin()) {
                    Activity activity = this.activity;
                    // Without an activity, no dialog is shown and no cashier opens either.
                    if (activity != null) {
                        Resources resources = activity.getResources();
                        // The dialog has a title, a message and one button with no click listener.
                        new AlertDialog1.Builder(activity).setTitle(resources.getString(R.string.unlock_single_dialog_title)).setMessage(resources.getString(R.string.unlock_single_dialog_content)).setPositiveButton(resources.getString(R.string.unlock_single_dialog_i_know), null).create().show();
                        return;
                    }
                } else {
                    String singleTvId = PlayerInfoUtils.getTvId(((VideoPlayerModel) this.playerControl).getPlayerInfo());
                    IPlayerPayAdapter singlePayAdapter = PlayerPayHelper.adapter;
                    if (singlePayAdapter != null) {
                        // The cashier gets the tv id, pid and fc, with "0" for the two middle
                        // arguments.
                        singlePayAdapter.toNewSingleCashier(singleTvId, singlePid, "0", "0", singleFc);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
