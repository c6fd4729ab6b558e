/*
 * Handles taps on the purchase mask layer shown over the player, with each tap first reported to
 * the shared listener under component code 8 and then dispatched by event type. Purchase data
 * comes from the player model's BuyInfo, whose BuyData entries are picked by their type field;
 * player and album info supply ids and titles. The buy dialog for event 14 is built once, kept in
 * the fields below, and refreshed with current prices each time it is shown. The watch-with-coupon
 * dialog for event 20 is rebuilt on every tap. maskListener answers the interact-state queries and
 * handles cast exit, interact replay and story line.
 */
package app.masklayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.cupid.util.WebviewTool;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.BuyInfoUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import app.platform.utils.ResourceLookup;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import debug.DebugLog;
import org.velreren.basecore.widget.ToastUtils2;
import passport3.PassportHelper;
import player.pingback.PlayerPingbackController;
import player2.PlayerPayHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;

public final class BuyInfoComponent extends BaseMaskComponent {

    /**
     * When null, the interact queries fall back to -1 or false, events 17, 37 and 43 do nothing,
     * and event 18 returns before opening any cashier.
     */
    public IMaskLayerComponentListener maskListener;

    /**
     * Created on the first event 14 and then reused; the TextView fields below are the views
     * inside its layout and keep pointing at them for later shows.
     */
    public Dialog buyDialog;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView titleView;
    public TextView priceView;
    public TextView originPriceView;
    public TextView validTimeView;
    /**
     * Read by formatValidTime, so it must be set before event 14 or 20 reaches a valid-time line.
     */
    public SimpleDateFormat dateFormat;

    public BuyInfoComponent(Context context, PlayerExtension playerControl, IMaskLayerComponentListener listener) {
        super(context, playerControl, listener);
    }

    /**
     * Builds a pingback map from fixed "t", "bstp", "plf" and "fc" values plus the given seat,
     * block and album id, and sends it as the LONGYUAN_ALT type; the coupon and single-cashier
     * events use it.
     */
    public static void sendBuyPingback(String rseat, String block, String albumId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("t", "20");
        paramsMap.put("rseat", rseat);
        paramsMap.put("block", block);
        paramsMap.put("bstp", "56");
        paramsMap.put("aid", albumId);
        paramsMap.put("plf", "bb136ff4276771f3");
        paramsMap.put("fc", "9598a412ec1e16f9");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramsMap);
    }

    /**
     * Linear scan of the model's buy list; the first entry whose type matches wins, so duplicates
     * after it are ignored. Returns null when there is no BuyInfo, no list or no match. For list
     * types [0, 1, 2], type 1 returns the second entry.
     */
    public final BuyData findBuyDataByType(int type) {
        BuyInfo buyInfo = ((VideoPlayerModel) playerControl).getBuyInfo();
        if (buyInfo != null && buyInfo.mBuyDataList != null) {
            for (BuyData buyData : buyInfo.mBuyDataList) {
                if (type == buyData.type) {
                    return buyData;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when either the player info or its album info is missing; callers then skip
     * their cashier or pingback.
     */
    public final String getAlbumId() {
        PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
        if (playerInfo == null) return null;
        PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
        return albumInfo == null ? null : albumInfo.getId();
    }

    /**
     * Adds the period to the current time in the unit chosen by bizTypeUnit: "1" days, "2" months,
     * "3" hours; any other unit formats the current time unchanged. A period that converts to 7
     * with unit "1" gives the date seven days ahead. bizTypeUnit must not be null, or equals
     * throws.
     */
    public final String formatValidTime(String bizType, String bizTypeUnit) {
        Calendar instance = Calendar.getInstance();
        if (bizTypeUnit.equals("1")) {
            instance.add(Calendar.DAY_OF_MONTH, NumberUtils.toInt(0, bizType));
        } else if (bizTypeUnit.equals("2")) {
            instance.add(Calendar.MONTH, NumberUtils.toInt(0, bizType));
        } else if (bizTypeUnit.equals("3")) {
            instance.add(Calendar.HOUR_OF_DAY, NumberUtils.toInt(0, bizType));
        }
        return dateFormat.format(instance.getTime());
    }

    @Override
    public final int getInteractType() {
        // -1 stands for "no listener"; event 18 compares against -1 to choose its source code.
        return maskListener != null ? maskListener.getInteractType() : -1;
    }

    @Override
    public final boolean isInteractMainVideo() {
        return maskListener != null && maskListener.isInteractMainVideo();
    }

    @Override
    public final boolean isCustomVideo() {
        return maskListener != null && maskListener.isCustomVideo();
    }

    @Override
    public final void onClickEvent(int eventType) {
        // Reported before the switch, so the listener sees the tap even when a case later returns
        // early or the event type is not handled below.
        if (this.listener != null) {
            this.listener.onComponentClickEvent(8, eventType);
        }
        switch (eventType) {
            // back to main video button
            case 38: {
                if (DebugLog.enabled) {
                    ToastUtils2.showMessage(context, "Click to back to main video Btn!");
                }
                break;
            }
            case 1: {
                PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
                // view pingback
                PingbackHelper2.sendHalfPlyPingback(playerInfo != null ? PlayerInfoUtils.getCtype(playerInfo) : -1);
                break;
            }
            // gold vip cashier
            case 18: {
                // Type 1 entry, if present, replaces the default service and product ids:
                // serviceId takes its pid and productId its serviceCode.
                BuyData buyData = findBuyDataByType(1);
                PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
                // This early return skips both the cashier call and the pingback below.
                if (playerInfo == null || playerInfo.getAlbumInfo() == null || maskListener == null) {
                    return;
                }
                // One source code when the interact type is anything but -1, the other when it is
                // -1 (no listener state).
                String sourceCode = maskListener.getInteractType() != -1 ? "bb4b37f4f29d45fe" : "9342e1e7c5469e8b";
                String serviceId = "860acac1faffbf20";
                String productId = "lyksc7aq36aedndk";
                if (buyData != null) {
                    serviceId = buyData.pid;
                    productId = buyData.serviceCode;
                }

                Bundle bundle = new Bundle();
                // s2 is the play-type name for the current viewport mode; s4 is "zyvip" only for
                // interact type 0, otherwise "fzvip".
                bundle.putString("s2", playerControl != null ? PingbackHelper2.getPlayTypeName(((VideoPlayerModel) playerControl).videoViewStatus.getPlayViewportMode()) : "");
                bundle.putString("s3", "bfq");
                bundle.putString("s4", maskListener.getInteractType() == 0 ? "zyvip" : "fzvip");
                String albumId = playerInfo.getAlbumInfo().getId();
                IPlayerPayAdapter adapter = PlayerPayHelper.adapter;
                if (adapter != null) {
                    adapter.toGoldVip(serviceId, productId, albumId, "P-VIP-0001", sourceCode, bundle);
                }

                // 互动视频PB
                int type = maskListener.getInteractType();
                // rseat uses the same "zyvip"/"fzvip" rule as s4, so cashier and pingback agree.
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("t", "20");
                paramsMap.put("rpage", "hd_full_ply");
                paramsMap.put("block", "bfq");
                paramsMap.put("rseat", type == 0 ? "zyvip" : "fzvip");

                // Sent even when no pay adapter is registered and the cashier did not open.
                PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramsMap);
                break;
            }
            // exit cast
            case 17: {
                if (maskListener != null) {
                    maskListener.exitCastVideo();
                }
                break;
            }
            // interact replay
            case 43: {
                if (maskListener != null) {
                    maskListener.clickInteractReplay();
                }
                break;
            }
            // story line
            case 37: {
                if (maskListener != null) {
                    maskListener.showStoryLine();
                }
                break;
            }
            // login
            case 19: {
                if (playerControl == null) return;
                String playType = PingbackHelper2.getPlayTypeName(((VideoPlayerModel) playerControl).videoViewStatus.getPlayViewportMode());
                PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
                // The live flag of the current episode is passed to the login screen together with
                // the play type and fixed page and block names.
                boolean abnormalEpisode = PlayerInfoUtils.isLive(playerInfo);
                PassportHelper.startLoginActivity(context, playType, "ply_screen", "bfq-ysvipdl", abnormalEpisode);
                break;
            }
            // buy dialog
            case 14: {
                if (playerControl == null) return;
                String playType = PingbackHelper2.getPlayTypeName(((VideoPlayerModel) playerControl).videoViewStatus.getPlayViewportMode());

                // No dialog may be attached to a missing or finishing activity, so the event is
                // dropped here.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Built only once; later taps skip straight to refreshing the prices on the cached
                // views.
                if (buyDialog == null && context != null) {
                    View dialogLayout = LayoutInflater.from(context).inflate(R.layout.player_video_view_buy_info_dialog_buy, null);
                    confirmButton = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_confirm", "id"));
                    cancelButton = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_cancel", "id"));
                    titleView = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_title", "id"));
                    priceView = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_price", "id"));
                    originPriceView = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_price_ori", "id"));
                    validTimeView = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_validtime", "id"));
                    PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
                    String albumName = null;
                    if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
                        albumName = playerInfo.getAlbumInfo().getTitle();
                    }
                    titleView.setText(context.getResources().getString(R.string.player_buyinfo_dialog_buy_title, albumName));

                    // setOnClickListener marks the root view clickable even with a null listener,
                    // so taps on the blank area are consumed by the layout instead of reaching the
                    // views behind it.
                    dialogLayout.setOnClickListener(null);
                    dialogLayout.setOnTouchListener(null);

                    buyDialog = new Dialog(activity, R.style.common_dialog);
                    buyDialog.setContentView(dialogLayout);
                    // Semi-transparent black window background (alpha 0x80, about half).
                    buyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

                    // The cancel listener is set once at build time; the confirm listener is set
                    // below on every show.
                    cancelButton.setOnClickListener(new DismissClickListener(this));
                }
                // Runs on every show, so a reused dialog still shows the current buy data; with no
                // BuyInfo or no type 0 entry it returns before showing.
                BuyInfo buyInfo = ((VideoPlayerModel) playerControl).getBuyInfo();
                if (buyInfo == null) return;

                BuyData buyData = BuyInfoUtils.getBuyDataByType(0, buyInfo);
                if (buyData == null) return;
                String periodTime = formatValidTime(String.valueOf(buyData.period), buyData.periodUnit);
                validTimeView.setText(context.getString(R.string.player_buyinfo_tip_valid, periodTime));
                // Hidden on every show; nothing in this method makes it visible again.
                originPriceView.setVisibility(View.GONE);

                // Discount text appears only for content category 1, a logged-in user, and a price
                // that differs from the original. With price 300 and originPrice 600 the span
                // shows halfPrice against originPrice; with price 600 and originPrice 600 the
                // plain price line below is used.
                if (buyInfo.contentCategory == 1 && PassportHelper.isLogin() && buyData.price != buyData.originPrice) {
                    String normalUserPrice = BuyInfoUtils.fromatPrice(buyData.halfPrice);
                    String normalUserOriginPrice = BuyInfoUtils.fromatPrice(buyData.originPrice);
                    String str = context.getString(R.string.player_tryseetip_dialog_vip_consume_info, normalUserPrice, normalUserOriginPrice);
                    SpannableString spanStr = BuyInfoUtils.formatVipText(context, str, R.style.player_buyinfo_discountPrice1, R.style.player_buyinfo_originalPrice);
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(spanStr, TextView.BufferType.SPANNABLE);
                } else {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(context.getString(R.string.player_buyinfo_tip_price, BuyInfoUtils.fromatPrice(buyData.price)));
                    // Only this branch sets a text color; the span branch leaves whatever color
                    // the view already has.
                    priceView.setTextColor(Color.parseColor("#DDB685"));
                }

                // Replaced on each show so the pay listener carries the play type computed for
                // this tap.
                confirmButton.setOnClickListener(new PayClickListener(this, playType));
                buyDialog.show();
                break;
            }

            // package pay page
            case 35: {
                // Only a type 2 entry whose packageType is 3 and which has a pay URL opens a page;
                // otherwise the tap does nothing.
                BuyData safeCardData = findBuyDataByType(2);
                if (safeCardData != null && safeCardData.packageType == 3 && safeCardData.payUrl != null) {
                    WebviewTool.openWebviewContainer(context, safeCardData.payUrl, null);
                }
                break;
            }
            // get coupon
            case 44: {
                // The coupon page opens only for a non-empty address, and the pingback is sent
                // only when an album id is also known.
                BuyInfo buyInfo = playerControl != null ? ((VideoPlayerModel) playerControl).getBuyInfo() : null;
                String drawCoponUrlAddr = buyInfo != null ? buyInfo.drawCoponUrlAddr : null;
                if (!TextUtils.isEmpty(drawCoponUrlAddr)) {
                    WebviewTool.openWebviewContainer(context, drawCoponUrlAddr, null);
                    String albumId = getAlbumId();
                    if (!TextUtils.isEmpty(albumId)) {
                        sendBuyPingback("movie_getCoupon_rseat", "movie_getCoupon_block", albumId);
                    }
                }
                break;
            }
            // single cashier, price depends on vip state
            case 40: {
                // Needs the type 0 entry and an album id; if either is missing it returns before
                // any pingback or cashier call.
                BuyData buyData = BuyInfoUtils.getBuyDataByType(0, ((VideoPlayerModel) playerControl).getBuyInfo());
                if (buyData == null) return;
                String serviceCode = buyData.pid;
                String albumId = getAlbumId();
                if (StringUtils.isEmpty(albumId)) return;

                // preSell becomes "1" when the original price is above the VIP price, e.g. 600
                // against 300; otherwise "0".
                String preSell = "0";
                if (buyData.originPrice > buyData.vipPrice) {
                    preSell = "1";
                }

                String vipDisner = "0";
                // The VIP discount flag is "1" only for a VIP user whose price is at or below
                // vipPrice, e.g. price 300 with vipPrice 300; the same test picks the half-price
                // or original-price pingback.
                if (PassportHelper.isVip() && buyData.price <= buyData.vipPrice) {
                    vipDisner = "1";
                    sendBuyPingback("movie_halfPrice_rseat", "movie_halfPrice_block", albumId);
                } else {
                    sendBuyPingback("movie_originalPrice_rseat", "movie_originalPrice_block", albumId);
                }

                IPlayerPayAdapter adapter = PlayerPayHelper.adapter;
                if (adapter != null) {
                    // Without a pay adapter only the pingback goes out.
                    adapter.toNewSingleCashier(activity, albumId, serviceCode, "9598a412ec1e16f9", vipDisner, preSell);
                }
                break;
            }
            // single cashier, half price
            case 41: {
                // Same steps as event 40 except the discount flag is fixed at "1" and the
                // half-price pingback is always sent.
                BuyData buyData = BuyInfoUtils.getBuyDataByType(0, ((VideoPlayerModel) playerControl).getBuyInfo());
                if (buyData == null) return;
                String serviceCode = buyData.pid;
                String albumId = getAlbumId();
                if (StringUtils.isEmpty(albumId)) return;

                String preSell = "0";
                if (buyData.originPrice > buyData.vipPrice) {
                    preSell = "1";
                }

                sendBuyPingback("movie_halfPrice_rseat", "movie_halfPrice_block", albumId);
                IPlayerPayAdapter adapter = PlayerPayHelper.adapter;
                if (adapter != null) {
                    adapter.toNewSingleCashier(activity, albumId, serviceCode, "9598a412ec1e16f9", "1", preSell);
                }
                break;
            }
            // single cashier, original price
            case 42: {
                // Original-price path: discount and pre-sell flags are both fixed at "0", whatever
                // the prices are.
                BuyData buyData = BuyInfoUtils.getBuyDataByType(0, ((VideoPlayerModel) playerControl).getBuyInfo());
                if (buyData == null) return;
                String serviceCode = buyData.pid;
                String albumId = getAlbumId();
                if (StringUtils.isEmpty(albumId)) return;

                sendBuyPingback("movie_originalPrice_rseat", "movie_originalPrice_block", albumId);
                IPlayerPayAdapter adapter = PlayerPayHelper.adapter;
                if (adapter != null) {
                    adapter.toNewSingleCashier(activity, albumId, serviceCode, "9598a412ec1e16f9", "0", "0");
                }
                break;
            }
            // watch with coupon dialog
            case 20: {
                // Without a context nothing is inflated and the tap only reaches the listener.
                if (context == null) break;

                // Inflated anew on every tap, unlike the cached buy dialog.
                View dialogLayout = LayoutInflater.from(context).inflate(R.layout.player_trysee_confirm_dialog, null);
                TextView dialogTitle = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_title", "id"));
                TextView dialogValidTime = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_validtime", "id"));
                TextView dialogConsumeInfo = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("consume_info", "id"));
                TextView dialogCancel = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_cancel", "id"));
                TextView dialogConfirm = (TextView) dialogLayout.findViewById(ResourceLookup.getResourceId("buyinfo_confirm", "id"));

                BuyInfo buyInfo = ((VideoPlayerModel) playerControl).getBuyInfo();
                // Found with the local type scan; when there is no type 0 entry the valid-time
                // view keeps its inflated text.
                BuyData buyData = findBuyDataByType(0);
                PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
                String albumName = "";
                if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
                    albumName = playerInfo.getAlbumInfo().getTitle();
                }

                dialogTitle.setText(context.getString(R.string.player_buyinfo_dialog_watch_title, albumName));
                if (buyData != null) {
                    dialogValidTime.setText(context.getString(R.string.player_buyinfo_tip_valid, formatValidTime(String.valueOf(buyData.period), buyData.periodUnit)));
                }
                // The remaining coupon count is formatted into an HTML string and rendered through
                // Html.fromHtml, so markup in the resource takes effect.
                String info = context.getString(R.string.player_tryseetip_dialog_vip_consume_coupon, buyInfo.leftCoupon);
                dialogConsumeInfo.setText(Html.fromHtml(info));

                // Shown only when the context is an Activity that is not finishing; one listener
                // serves both buttons and holds the dialog and player info so it can dismiss and
                // act on the current episode.
                if (context instanceof Activity) {
                    Dialog dialog = new Dialog(context, R.style.common_dialog);
                    dialog.setContentView(dialogLayout);
                    BuyDialogClickListener clickListener = new BuyDialogClickListener(this, dialog, playerInfo);
                    dialogCancel.setOnClickListener(clickListener);
                    dialogConfirm.setOnClickListener(clickListener);

                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                }
                break;
            }
        }
    }
}
