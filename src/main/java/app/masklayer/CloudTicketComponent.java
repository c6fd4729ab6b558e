/*
 * Handles taps on a purchase mask layer for a ticket-bought title, with every tap first reported
 * to the listener under component code 3. Plain events cover the view pingback, login, and a
 * replay that also asks the player module and presenter to refresh. onClickEventWithParam reacts
 * to event 45 by reading a QYPurchaseInfo from the bundle, possibly opening a registration
 * address, and then sending a buy-detail command to the player module.
 */
package app.masklayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.android.corejar.model.QYPurchaseInfo;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.v2.ModuleManager;

import passport3.PassportHelper;
import player2.PlayerPayHelper;

public final class CloudTicketComponent extends BaseMaskComponent {

    public IMaskLayerComponentListener componentListener;

    public CloudTicketComponent(Context context, PlayerExtension playerControl, IMaskLayerComponentListener listener) {
        super(context, playerControl, listener);
    }

    @Override
    public final void onClickEvent(int eventType) {
        // Reported before the switch, so event types without a case still reach the listener.
        if (listener != null) {
            listener.onComponentClickEvent(3, eventType);
        }
        PlayerExtension player = playerControl;
        switch (eventType) {
            case 1: {
                PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
                // Content type is -1 when the player has no info.
                PingbackHelper2.sendHalfPlyPingback(playerInfo != null ? PlayerInfoUtils.getCtype(playerInfo) : -1);
                break;
            }

            // login
            case 19: {
                if (player == null) return;
                VideoPlayerModel controller = (VideoPlayerModel) player;
                String playType = PingbackHelper2.getPlayTypeName(controller.videoViewStatus.getPlayViewportMode());
                boolean isLive = PlayerInfoUtils.isLive(controller.getPlayerInfo());
                // The live flag and the play type of the current viewport mode are passed to login
                // with fixed page and block names.
                PassportHelper.startLoginActivity(context, playType, "ct_buy", "ct_buy_r3", isLive);
                break;
            }
            // replay and refresh after purchase
            case 50: {
                if (player == null) return;
                VideoPlayerModel controller = (VideoPlayerModel) player;
                // Replay runs first; the detail-module refresh command and the page refresh
                // follow, each skipped on its own when the module or the presenter is absent.
                controller.replay();
                IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
                if (iPlayerApi != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "_flag_force_refresh_detail_module");
                    iPlayerApi.sendCommandToPlayer(bundle, null);
                }
                VideoPlayerPresenter presenter = controller.videoPlayerPresenter;
                if (presenter != null) {
                    presenter.refreshPage();
                }
                break;
            }
        }
    }

    @Override
    public final void onClickEventWithParam(int eventType, Bundle params) {
        // Only event 45 is handled here, and unlike onClickEvent nothing is reported to the
        // listener.
        if (eventType == 45) {
            if (params != null) {
                QYPurchaseInfo info = (QYPurchaseInfo) params.getSerializable("QYPurchaseInfo");
                if (info != null) {
                    String buttonType = info.getButtonType();
                    if (buttonType != null) {
                        String buttonAddr = info.getButtonAddr();
                        // Button type "1" triggers no action; only type "2" with a non-empty
                        // address opens registration through the pay adapter.
                        if (buttonType.equals("1")) {
                            TextUtils.isEmpty(buttonAddr);
                        } else if (buttonType.equals("2")) {
                            if (!TextUtils.isEmpty(buttonAddr)) {
                                IPlayerPayAdapter adapter = PlayerPayHelper.adapter;
                                if (adapter != null) {
                                    adapter.toRegistered(context, buttonAddr);
                                }
                            }
                        }
                    }
                }
            }
            // Sent for every event 45, even when the bundle or the purchase info is null.
            IPlayerApi iPlayerApi = ModuleManager.getModule("player", IPlayerApi.class);
            if (iPlayerApi != null) {
                Bundle commandBundle = new Bundle();
                commandBundle.putString("method", "_flag_buy_cloud_ticket_detail_module");
                iPlayerApi.sendCommandToPlayer(commandBundle, null);
            }
        }

    }
}
