/*
 * Handles clicks on the VIP purchase mask layer. Each event is first passed to the listener under
 * component id 15. Events 28 and 18 then open the fun VIP and gold VIP purchase flows, 19 opens
 * login, and 20 shows a ticket confirm dialog. Purchases look up BuyData by type in the model's
 * buy info and fall back to default pid and service code values. Each purchase click sets a
 * cooling flag and starts a timer whose onFinish clears it, so repeat clicks in that window are
 * ignored. The dialog's buttons go to TicketDialogClickListener, which sends the ticket request.
 */
package app.masklayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import app.util.CommonUtils;
import com.velreren.baselib.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;

import passport3.PassportHelper;
import player2.PlayerPayHelper;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

public final class VipPurchaseClickListener extends BaseMaskComponent {

    /**
     * formatValidTime formats with this, so it must be set before event 20 builds the dialog.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Events 28 and 18 start these timers, so both must be assigned before those clicks arrive.
     */
    public FunVipCooldownTimer funVipTimer;
    public GoldVipCooldownTimer goldVipTimer;
    /**
     * Each flag is true from a purchase click until its timer finishes. While it is true, that
     * purchase click is ignored.
     */
    public boolean funVipCooling;
    public boolean goldVipCooling;

    public VipPurchaseClickListener(Context context, PlayerExtension playerControl,
                                    IMaskLayerComponentListener listener) {
        super(context, playerControl, listener);
    }

    /**
     * Returns the first BuyData in the model's buy list whose type equals the argument. It returns
     * null when the buy info, its list or a match is missing. The callers below pass 13, 1 and 0.
     */
    public final BuyData findBuyData(int type) {
        BuyInfo buyInfo = ((VideoPlayerModel) playerControl).getBuyInfo();
        if ((buyInfo != null) && buyInfo.mBuyDataList != null) {
            for (BuyData buyData : buyInfo.mBuyDataList) {
                if (type == buyData.type) {
                    return buyData;
                }
            }
        }
        return null;
    }

    /**
     * Adds period to the current time, as days for unit "1", months for "2" or hours for "3". Any
     * other unit leaves the time unchanged. For example, period "48" with unit "3" gives the time
     * 48 hours from now, formatted with dateFormat.
     */
    public final String formatValidTime(String period, String periodUnit) {
        Calendar calendar = Calendar.getInstance();
        if (periodUnit.equals("1")) {
            calendar.add(Calendar.DAY_OF_MONTH, StringUtils.toInt(0, period));
        } else if (periodUnit.equals("2")) {
            calendar.add(Calendar.MONTH, StringUtils.toInt(0, period));
        } else if (periodUnit.equals("3")) {
            calendar.add(Calendar.HOUR_OF_DAY, StringUtils.toInt(0, period));
        }
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public final void onClickEvent(int event) {
        if (listener != null) {
            listener.onComponentClickEvent(15, event);
        }

        PlayerExtension vpm = playerControl;
        BuyData buyData;
        // These defaults are kept when no BuyData of the requested type exists.
        String pid = "860acac1faffbf20";
        String serviceCode = "lyksc7aq36aedndk";

        switch (event) {
            case 28:
                // While cooling, the click does nothing at all.
                if (!funVipCooling) {
                    buyData = findBuyData(13);
                    PlayerInfo playerInfo = ((VideoPlayerModel) vpm).getPlayerInfo();
                    // Without player or album info no purchase page opens, but cooling still
                    // starts below.
                    if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
                        if (buyData != null) {
                            pid = buyData.pid;
                            serviceCode = buyData.serviceCode;
                        }
                        String albumId = playerInfo.getAlbumInfo().getId();
                        IPlayerPayAdapter adapter = PlayerPayHelper.adapter;
                        // When there is no adapter, no page opens, yet the click still starts
                        // cooling.
                        if (adapter != null) {
                            adapter.toFunVip(pid, serviceCode, albumId, "P-VIP-0001", "b39a704d12b11a74", null);
                        }
                    }
                    funVipCooling = true;
                    funVipTimer.start();
                }
                break;
            case 18:
                if (!goldVipCooling) {
                    buyData = findBuyData(1);
                    PlayerInfo playerInfo = ((VideoPlayerModel) vpm).getPlayerInfo();
                    if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
                        if (buyData != null) {
                            pid = buyData.pid;
                            serviceCode = buyData.serviceCode;
                        }
                        String albumId = playerInfo.getAlbumInfo().getId();
                        // Gold VIP passes an empty Bundle, where fun VIP passes null.
                        Bundle bundle = new Bundle();
                        IPlayerPayAdapter adapter = PlayerPayHelper.adapter;
                        if (adapter != null) {
                            adapter.toGoldVip(pid, serviceCode, albumId, "P-VIP-0001", "87d96697f6d11473", bundle);
                        }
                    }
                    goldVipCooling = true;
                    goldVipTimer.start();
                }
                break;
            case 19:
                if (vpm != null) {
                    // The page type name is derived from the current viewport mode. It is passed
                    // to login along with the live flag of the current PlayerInfo.
                    String pageT = PingbackHelper2.getPlayTypeName(((VideoPlayerModel)vpm).videoViewStatus.getPlayViewportMode());
                    boolean isLive = PlayerInfoUtils.isLive(((VideoPlayerModel)vpm).getPlayerInfo());
                    PassportHelper.startLoginActivity(context, pageT, "ply_screen", "bfq-ysvipdl", isLive);
                }
                break;
            case 20:
                if (context == null) {
                    break;
                }
                LayoutInflater inflator = LayoutInflater.from(context);
                View view = inflator.inflate(R.layout.player_trysee_confirm_dialog, null);
                TextView titleTv = view.findViewById(R.id.buyinfo_title);
                TextView validTv = view.findViewById(R.id.buyinfo_validtime);
                TextView consumeTv = view.findViewById(R.id.consume_info);
                TextView cancelTv = view.findViewById(R.id.buyinfo_cancel);
                TextView confirmTv = view.findViewById(R.id.buyinfo_confirm);

                VideoPlayerModel model = (VideoPlayerModel)playerControl;
                //券列表
                BuyInfo buyInfo = model.getBuyInfo();
                // Type 0 data supplies the validity period shown in the dialog.
                BuyData buyData2 = findBuyData(0);
                //播放信息
                PlayerInfo playInfo = model.getPlayerInfo();
                String albumName = "";
                if (playInfo != null && playInfo.getAlbumInfo() != null) {
                    albumName = playInfo.getAlbumInfo().getTitle();
                }

                titleTv.setText(context.getString(R.string.player_buyinfo_dialog_watch_title, albumName));
                if (buyData2 != null) {
                    String validTime = formatValidTime(String.valueOf(buyData2.period), buyData2.periodUnit);
                    validTv.setText(context.getString(R.string.player_buyinfo_tip_valid, validTime));
                } else {
                    // Without type 0 data the period is 48 with unit "3", which is hours, so the
                    // dialog shows the time 48 hours from now.
                    String validTime = formatValidTime("48", "3");
                    validTv.setText(context.getString(R.string.player_buyinfo_tip_valid, validTime));
                }
                consumeTv.setText(Html.fromHtml(context.getString(R.string.player_tryseetip_dialog_vip_consume_coupon, buyInfo.leftCoupon)));
                // The dialog is built only for an Activity context and shown only while that
                // activity is not finishing. Otherwise the inflated view is dropped.
                if (context instanceof Activity) {
                    Dialog ticketDialog = new Dialog(context, R.style.common_dialog);
                    ticketDialog.setContentView(view);

                    // One listener serves both buttons. It receives playInfo so that confirm can
                    // read the album and video ids.
                    TicketDialogClickListener ticketDialogClickListener = new TicketDialogClickListener(this, ticketDialog, playInfo);
                    cancelTv.setOnClickListener(ticketDialogClickListener);
                    confirmTv.setOnClickListener(ticketDialogClickListener);
                    if (!((Activity) context).isFinishing()) {
                        ticketDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

}
