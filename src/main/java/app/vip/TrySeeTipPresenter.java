/*
 * Works out which trial-watching tip the player shows and drives the purchase, login and coupon
 * flows that follow from it. The tip code comes from the video view's trial data combined with the
 * login and VIP state. Each dialog's click listener is built and inflated on first use, cached in
 * a field and refilled on every later call. Login and payment hand-offs first release the video
 * player and then go through static adapters, which may be null. Coupon results come back as JSON
 * and end in a toast, a delayed loading dialog, or a replay with a page refresh. Callers must set
 * playerHolder, activity and tipView first, and playerHolder.playerHost must be a VideoPlayerModel
 * because it is cast without a check.
 */
package app.vip;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.BuyInfoUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.PlayerFunctionConfig;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.util.PlayTools;

import app.piece.PlayerStateAccessor;
import app.player3.VideoPlayerModel;
import app.ui3.ThemedLoadingDialog;
import app.diagnostics.FoldDeviceChecker;
import lanmevia.BuyVipClickListener;
import lanmevia.CommonTicketUseClickListener;
import lanmevia.PurchaseClickListener;
import lanmevia.TicketUseClickListener;
import ui.dialog.DialogCloseListener;
import player2.PlayerPayHelper;
import passport3.PassportHelper;
import player.pingback.PlayerPingbackController;
import upload2.PieceUploadHelper;
import debug.DebugLog;
import debug.LogConfig;
import org.velreren.basecore.widget.ToastUtils2;

import java.util.HashMap;
import java.util.List;

import org.teldetix.video.mode.TrialWatchingData;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.QYPurchaseInfo;
import org.velreren.android.corejar.model.QiyiComBuyData;
import org.velreren.android.corejar.model.UpgradeTextDic;
import org.velreren.android.corejar.model.tkcloud.TkCloudInfo;

public final class TrySeeTipPresenter {

    private static final String TAG = "TrySeeTip" + "DefaultPresent";
    /**
     * Nearly every method reads this holder, and the ones that read playerHost cast it straight to
     * VideoPlayerModel. Only openCashier and showPurchaseDialog check it for null, so it must be
     * set before any other method is called.
     */
    public PlayerStateAccessor playerHolder;
    /**
     * When this is null, showOrHideTrySeePrompt and hideTipView do nothing.
     */
    public TrySeePrompt tipView;
    public DialogCloseListener trySeeHelper;
    /**
     * Context used to inflate the dialogs, resolve strings and show toasts; handleCouponResult
     * returns at once when it is null.
     */
    public Activity activity;

    /**
     * The four dialog listeners below are created lazily by the show methods and then reused, so a
     * later call changes the texts of the same views rather than building a new dialog.
     */
    public BuyVipClickListener buyInfoDialog;
    public TicketUseClickListener confirmDialog;
    public CommonTicketUseClickListener vipConfirmDialog;
    public PurchaseClickListener multiBuyInfoDialog;
    public FoldDeviceChecker couponConsumer;
    public TkCloudInfo tkCloudInfo;

    /**
     * show or hide tip dialog
     */
    public final void showOrHideTrySeePrompt(boolean isHide) {
        if (tipView == null) {
            return;
        }
        // A false argument only shows the operation UI and skips tip resolution entirely.
        if (!isHide) {
            tipView.showOperationUi();
            return;
        }
        // -1 means either there is no trial data or the tip type is not recognised; both cases
        // show no text further down.
        int tipType = resolveTipType();
        if (LogConfig.debugEnabled) {
            DebugLog.debugFormat(TAG, "showOrHideTrySeePrompt : tip content type = ", PieceUploadHelper.typeToString(tipType));
        }
        // 19 and 20 are the codes resolveTipType returns for tip content type 6 (19 when logged
        // out, 20 when logged in), and they get no tip text.
        if (tipType == 19 || tipType == 20) {
            return;
        }
        // The trial data is the video view's. resolveTipType looks it up the same way, so both see
        // the same data.
        VideoPlayerModel player = (VideoPlayerModel) playerHolder.playerHost;
        QYVideoView qyVideoView = player.qyVideoView;
        TrialWatchingData trialWatchingData = qyVideoView != null ? qyVideoView.getTrialWatchingData() : null;
        // Worked case: a logged-out user with tip content type 0 and tip type 2 gets code 2, so
        // the tip text shows code 2 together with trysee_endtime.
        if (trialWatchingData != null && tipType != -1) {
            tipView.showTipText(tipType, trialWatchingData.trysee_endtime);
        }
    }

    /**
     * Maps trial data plus the passport state to a tip code, checking content type before tip
     * type. Logged in, content type 7 gives 22 whatever the VIP state is. Logged-in non-VIP:
     * content type 1 gives 18, content type 6 gives 20, then tip type 1/2/3 gives 3/4/16. VIP:
     * content type 6 gives 20, then 3/5/6. Logged out: content types 1/6/7 give 17/19/23, then tip
     * type 1/2/3 gives 1/2/15. Anything else gives -1.
     */
    public final int resolveTipType() {
        VideoPlayerModel player = (VideoPlayerModel) playerHolder.playerHost;
        QYVideoView qyVideoView = player.qyVideoView;
        TrialWatchingData trySeeObj = qyVideoView != null ? qyVideoView.getTrialWatchingData() : null;
        if (trySeeObj == null) {
            return -1;
        }
        if (PassportHelper.isLogin()) {
            // This content type 7 check runs before the VIP check, so VIP and non-VIP users both
            // get 22.
            if(trySeeObj.getTipContentType() == 7){
                return 22;
            }
            // For non-VIP users content type 1 is special, but in the VIP branch content type 1
            // falls through to the tip-type checks.
            if (!PassportHelper.isVip()) {
                if (trySeeObj.getTipContentType() == 1) {
                    return 18;
                }
                if(trySeeObj.getTipContentType() == 6){
                    return 20;
                }
                if (trySeeObj.getTipType() == 1) {
                    return 3;
                } else if (trySeeObj.getTipType() == 2) {
                    return 4;
                } else if (trySeeObj.getTipType() == 3) {
                    return 16;
                } else {
                    return -1;
                }
            } else {
                // Tip type 1 gives 3 in both branches; only tip types 2 and 3 differ (5/6 here,
                // 4/16 for non-VIP).
                if(trySeeObj.getTipContentType() == 6){
                    return 20;
                }
                if (trySeeObj.getTipType() == 1) {
                    return 3;
                } else if (trySeeObj.getTipType() == 2) {
                    return 5;
                } else if (trySeeObj.getTipType() == 3) {
                    return 6;
                } else {
                    return -1;
                }
            }
        } else {
            // The logged-out order is content type 1, then 6, then 7, then tip type; for example
            // content type 0 with tip type 3 gives 15.
            if (trySeeObj.getTipContentType() == 1) {
                return 17;
            }
            
            if(trySeeObj.getTipContentType() == 6){
                return 19;
            }
            
            if(trySeeObj.getTipContentType() == 7){
                return 23;
            }

            if (trySeeObj.getTipType() == 1) {
                return 1;
            } else if (trySeeObj.getTipType() == 2) {
                return 2;
            } else if (trySeeObj.getTipType() == 3) {
                return 15;
            } else {
                return -1;
            }
        }
    }

    /**
     * Builds a click pingback with t=20, the caller's rseat and block, the album id and fixed plf,
     * fc and upgrade_click values, and sends it as the LONGYUAN_ALT URL type. openCashier calls it
     * with either the half-price or the original-price seat pair.
     */
    public static void sendBuyPingback(String plate, String block, String albumId) {
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("t", "20");
        paramsMaps.put("rseat", plate);
        paramsMaps.put("block", block);
        paramsMaps.put("bstp", "56");
        paramsMaps.put("aid", albumId);
        paramsMaps.put("plf", "bb136ff4276771f3");
        paramsMaps.put("fc", "9598a412ec1e16f9");
        paramsMaps.put("upgrade_click", "upgrade");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramsMaps);
    }

    /**
     * Carries the same fixed fields as sendBuyPingback but uses t=21 and a fixed coupon seat and
     * block, so only the album id varies.
     */
    public static void sendUseCouponPingback(String albumId) {
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("t", "21");
        paramsMaps.put("rseat", "movie_useCoupon_rseat");
        paramsMaps.put("block", "movie_useCoupon_block");
        paramsMaps.put("bstp", "56");
        paramsMaps.put("aid", albumId);
        paramsMaps.put("plf", "bb136ff4276771f3");
        paramsMaps.put("fc", "9598a412ec1e16f9");
        paramsMaps.put("upgrade_click", "upgrade");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramsMaps);
    }

    /**
     * Static, so the presenter is passed in explicitly. The result is turned into a string and
     * parsed as JSON. Non-success codes, a null result and malformed JSON each end in a toast, and
     * the tip view stays visible in those cases.
     */
    public static void handleCouponResult(TrySeeTipPresenter tipDefaultPresent, Object result) {
        if (tipDefaultPresent.activity == null) {
            return;
        }
        if (result == null) {
            ToastUtils2.showText(tipDefaultPresent.activity, R.string.ticket_buy_error);
            return;
        }
        try {
            // Concatenating with an empty string turns any result object into its string form;
            // text that is not a JSON object throws and reaches the catch below.
            JSONObject resultJson = new JSONObject("" + result);
            String code = resultJson.optString("code");
            String msg = resultJson.optString("msg");
            JSONObject dataJson = resultJson.optJSONObject("data");
            // When there is no data object, bizType stays 0 and tips stays empty, so a successful
            // code takes the replay branch below with an empty toast message.
            int bizType = 0;
            String tips = "";
            if (dataJson != null) {
                bizType = dataJson.optInt("bizType");
                tips = dataJson.optString("tips");
            }
            if (!"A00000".equals(code)) {
                //A00000 代表成功
                if (TextUtils.isEmpty(msg)) {
                    // If the server sends no message, the generic ticket error string is used
                    // instead.
                    msg = tipDefaultPresent.activity.getString(R.string.ticket_buy_error);
                }
                ToastUtils2.createToast(tipDefaultPresent.activity, msg).show();
                return;
            }
            if (LogConfig.debugEnabled) {
                DebugLog.debugFormat(TAG, "consmue coupon successfull, reusult = ", result);
            }
            // bizType 102 shows a loading dialog with an empty theme and posts TicketBuyToastTask
            // on the main looper after 2000 ms, handing it the presenter, the dialog and the tips.
            if (bizType == Integer.valueOf("102").intValue()) {
                String confirmText = tipDefaultPresent.activity.getString(R.string.player_sport_buy_ticket_loading);
                ThemedLoadingDialog dialog = new ThemedLoadingDialog(tipDefaultPresent.activity, confirmText);
                dialog.theme = "";
                dialog.show();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new TicketBuyToastTask(tipDefaultPresent, dialog, tips), 2000L);
            } else {
                // Every other bizType replays the video and refreshes the page; the tips toast is
                // skipped only when bizType is 2.
                if (bizType != 2) {
                    ToastUtils2.showMessage(tipDefaultPresent.activity, tips);
                }
                PlayerStateAccessor playerHolder = tipDefaultPresent.playerHolder;
                ((VideoPlayerModel) playerHolder.playerHost).replay();
                VideoPlayerPresenter videoPlayer =
                        ((VideoPlayerModel) playerHolder.playerHost).videoPlayerPresenter;
                if (videoPlayer != null) {
                    videoPlayer.refreshPage();
                }
            }
            // Both success paths hide the tip view here. In the 102 case this happens right away,
            // before the delayed task runs.
            tipDefaultPresent.hideTipView();
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON falls back to the same generic error toast used for a null result.
            ToastUtils2.showText(tipDefaultPresent.activity, R.string.ticket_buy_error);
        }
    }

    /**
     * The tip text is made INVISIBLE, which keeps its layout space, and only when the prompt has a
     * root view; the operation UI is hidden in every case.
     */
    public final void hideTipView() {
        if (tipView == null) {
            return;
        }
        if (tipView.rootView != null) {
            tipView.tipText.setVisibility(View.INVISIBLE);
        }
        tipView.hideOperationUi();
    }

    /**
     * perform login
     */
    public final void performLogin() {
        if (LogConfig.debugEnabled) {
            DebugLog.debug(TAG, "perfom login logic");
        }
        // The player is released before the login screen opens, even when the passport adapter
        // turns out to be null below.
        playerHolder.releaseVideoPlayer();
        String rseat = "";
        // The rseat tells where login started: full_ply in full-screen viewport mode, half_ply
        // otherwise.
        if (PlayTools.isFullScreen(playerHolder.getViewportMode())) {
            rseat = "full_ply";
        } else {
            rseat = "half_ply";
        }
        Activity activity = this.activity;
        boolean isLandScape = PlayTools.isLandscape(activity);
        if (PassportHelper.adapter != null) {
            PassportHelper.adapter.toLoginActivity(activity, rseat, "ply_screen",
                    "BFQ-5ygmbp", false, isLandScape);
        }
    }

    /**
     * A null buyData returns before the player is released, so nothing changes in that case.
     */
    public final void demandPay(BuyData buyData) {
        if (buyData == null) {
            return;
        }
        this.playerHolder.releaseVideoPlayer();
        String albumId = this.playerHolder.getAlbumId();
        String pid = buyData.pid;
        String serviceCode = buyData.serviceCode;
        Object[] objects = new Object[0];
        if (PlayerPayHelper.adapter != null) {
            // Passes the plan's pid and service code, the album id, fixed source codes and an
            // empty extra-arguments array.
            PlayerPayHelper.adapter.toDemandPay(pid, serviceCode, albumId, "P-VIP-0001", "9598a412ec1e16f9",
                    objects);
        }
    }

    /**
     * buy video by buy type
     */
    public final void showBuyInfoDialog(final int type, final BuyInfo info) {
        // On first use this builds the BuyVipClickListener, inflates its layout and registers it
        // as the click handler for the confirm, coupon and cancel buttons, then caches it in
        // buyInfoDialog.
        if (this.buyInfoDialog == null) {
            Activity activity = this.activity;
            BuyVipClickListener dialog = new BuyVipClickListener();
            dialog.activity = activity;
            dialog.presenter = this;
            if (dialog.dialog == null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.player_trysee_buy_info_dialog, null);
                dialog.titleView = (TextView) view.findViewById(R.id.buyinfo_title);
                dialog.messageView = (TextView) view.findViewById(R.id.buyinfo_coupon_info);
                dialog.priceView = (TextView) view.findViewById(R.id.buyinfo_validtime);
                dialog.confirmButton = (TextView) view.findViewById(R.id.buyinfo_normal_operation);
                dialog.confirmButton.setOnClickListener(dialog);
                dialog.couponButton = (TextView) view.findViewById(R.id.buyinfo_vip_operation);
                dialog.couponButton.setOnClickListener(dialog);
                dialog.cancelButton = (TextView) view.findViewById(R.id.buyinfo_cancel);
                dialog.cancelButton.setOnClickListener(dialog);
                dialog.dialog = new Dialog(dialog.activity, R.style.common_dialog);
                dialog.dialog.setContentView(view);
            }
            buyInfoDialog = dialog;
        }
        // The title is set before the buy-data check, so when there is no type-0 buy data the
        // method returns with the title updated but the dialog not shown.
        VideoPlayerModel player = (VideoPlayerModel) this.playerHolder.playerHost;
        String title = player.getDisplayTitle();
        this.buyInfoDialog.titleView.setText(this.buyInfoDialog.activity.getString(R.string.player_buyinfo_dialog_buy_title, new Object[]{title}));
        // Buy data is always looked up with type 0; the type parameter only chooses the texts
        // below.
        BuyData buyData = BuyInfoUtils.getBuyDataByType(0, info);
        if (buyData == null) {
            return;
        }
        this.buyInfoDialog.buyInfo = info;
        // The validity line is worked out from the plan's period and its unit.
        this.buyInfoDialog.priceView.setText(this.buyInfoDialog.activity.getString(R.string.player_buyinfo_tip_valid, new Object[]{BuyInfoUtils.calculateDeallineTime(String.valueOf(buyData.period), buyData.periodUnit)}));
        // Types 2 and 4 show the normal price on the confirm button. The VIP price goes on the
        // coupon button only when it is lower: price 500 with vipPrice 250 shows 250, while 250
        // with 250 hides the button. The message line is hidden.
        if (type == 2 || type == 4) {
            this.buyInfoDialog.titleView.setText(this.buyInfoDialog.activity.getString(R.string.player_buyinfo_dialog_buy_title, new Object[]{title}));
            this.buyInfoDialog.confirmButton.setText(this.buyInfoDialog.activity.getString(R.string.player_normal_buy_video, new Object[]{BuyInfoUtils.fromatPrice(buyData.price)}));
            if (buyData.price > buyData.vipPrice) {
                this.buyInfoDialog.couponButton.setText(this.buyInfoDialog.activity.getString(R.string.player_tryseetip_dialog_vip_buy_video, new Object[]{BuyInfoUtils.fromatPrice(buyData.vipPrice)}));
            } else if (buyData.price <= buyData.vipPrice) {
                this.buyInfoDialog.couponButton.setVisibility(View.GONE);
            }
            this.buyInfoDialog.messageView.setVisibility(View.GONE);
        } else if (type == 6) {
            this.buyInfoDialog.titleView.setText(this.buyInfoDialog.activity.getString(R.string.player_buyinfo_dialog_watch_title, new Object[]{title}));
            int discountPrice = buyData.price;
            int originalPrice = buyData.originPrice;
            if (discountPrice < originalPrice) {
                String tips = this.buyInfoDialog.activity.getString(R.string.player_tryseetip_dialog_vip_consume_info, new Object[]{BuyInfoUtils.fromatPrice(discountPrice), BuyInfoUtils.fromatPrice(buyData.originPrice)});
                SpannableString vipDiscountTips = BuyInfoUtils.formatVipText(this.buyInfoDialog.activity, tips, R.style.player_buyinfo_discountPrice2, R.style.player_buyinfo_originalPrice);
                this.buyInfoDialog.confirmButton.setText(vipDiscountTips, TextView.BufferType.SPANNABLE);
            } else if (discountPrice == originalPrice) {
                this.buyInfoDialog.confirmButton.setText(this.buyInfoDialog.activity.getString(R.string.player_normal_buy_video, new Object[]{BuyInfoUtils.fromatPriceNew(discountPrice)}));
            }
            // The coupon line has a set priority: undrawn coupons above zero first, then
            // vodCouponCount equal to the string "0", then the count itself is shown.
            int couponCount = info.hasUnDrawCouponCount;
            if (couponCount > 0) {
                this.buyInfoDialog.messageView.setText(this.buyInfoDialog.activity.getString(R.string.player_buyinfo_no_ticket_and_has_draw_conpoun, new Object[]{String.valueOf(couponCount)}));
                this.buyInfoDialog.couponButton.setText(this.buyInfoDialog.activity.getString(R.string.player_continue_buy_vip_by_draw_oupoun));
            } else if (info.vodCouponCount.equals("0")) {
                this.buyInfoDialog.couponButton.setText(this.buyInfoDialog.activity.getString(R.string.player_continue_bue_vip_get_no_coupoun));
            } else {
                this.buyInfoDialog.couponButton.setText(this.buyInfoDialog.activity.getString(R.string.player_continue_bue_vip_get_coupoun, new Object[]{info.vodCouponCount}));
            }
            // Only type 6 makes the message line visible. Types 2 and 4 hide it, and types 15 and
            // 16 leave it in its previous state.
            this.buyInfoDialog.messageView.setVisibility(View.VISIBLE);
        } else if (type == 15) {
            this.buyInfoDialog.titleView.setText(this.buyInfoDialog.activity.getString(R.string.player_buyinfo_dialog_watch_title, new Object[]{title}));
            this.buyInfoDialog.confirmButton.setText(this.buyInfoDialog.activity.getString(R.string.player_normal_buy_video, new Object[]{BuyInfoUtils.fromatPrice(buyData.originPrice)}));
            this.buyInfoDialog.couponButton.setText(R.string.tw_player_tryseetip_buy_vip_dialog);
        } else if (type == 16) {
            this.buyInfoDialog.titleView.setText(this.buyInfoDialog.activity.getString(R.string.player_buyinfo_dialog_watch_title, new Object[]{title}));
            this.buyInfoDialog.confirmButton.setText(this.buyInfoDialog.activity.getString(R.string.player_normal_buy_video, new Object[]{BuyInfoUtils.fromatPrice(buyData.originPrice)}));
            // As in type 6, the coupon count is compared as the string "0", not as a number.
            if (info.vodCouponCount.equals("0")) {
                this.buyInfoDialog.couponButton.setText(this.buyInfoDialog.activity.getString(R.string.player_buy_vip_get_no_coupoun));
            } else {
                this.buyInfoDialog.couponButton.setText(this.buyInfoDialog.activity.getString(R.string.player_buy_vip_get_coupoun, new Object[]{info.vodCouponCount}));
            }
        }
        // For any other type, the dialog is shown with only the title and validity line updated.
        this.buyInfoDialog.dialog.show();
    }


    /**
     * @param buyInfo vip buy info
     */
    public final void openCashier(BuyInfo buyInfo) {
        // Unlike most methods here, this one checks playerHolder for null and returns early.
        if (playerHolder == null) {
            return;
        }
        BuyData buyData = BuyInfoUtils.getBuyDataByType(0, buyInfo);
        if (buyData == null) {
            return;
        }
        String tvId = this.playerHolder.getAlbumId();
        String pid = buyData.pid;
        // Worked case: a VIP user with price 250, vipPrice 250 and originPrice 500 gets cashPoint
        // "1" and cashPlate "1" and the half-price pingback. A non-VIP user always gets cashPoint
        // "0" and the original-price pingback.
        boolean showPromotion = buyData.originPrice > buyData.vipPrice;
        boolean isVipUser = PassportHelper.isVip();
        boolean isVipprice = ((isVipUser) && (buyData.price <= buyData.vipPrice));

        String cashPoint = (isVipprice) ? "1" : "0";
        String cashPlate = showPromotion ? "1" : "0";
        if (isVipprice) {
            sendBuyPingback("movie_halfPrice_rseat", "movie_halfPrice_block", tvId);
        } else {
            sendBuyPingback("movie_originalPrice_rseat", "movie_originalPrice_block", tvId);
        }

        VideoPlayerPresenter videoPlayer = this.playerHolder.videoPlayer;
        VideoViewConfig videoViewConfig;
        PlayerFunctionConfig functionConfig = null;
        // If the presenter, its config or the function config is missing, the mask-layer flag
        // stays false.
        if (videoPlayer != null && (videoViewConfig = videoPlayer.videoViewConfig) != null) {
            functionConfig = videoViewConfig.getPlayerFunctionConfig();
        }
        boolean isExtendState = false;
        if (functionConfig != null) {
            isExtendState = (functionConfig.needShowMaskLayerView());
        }
        boolean isLandScape = PlayTools.isLandscape(this.activity);
        // In landscape the screen mode is changed, passing the mask-layer flag, before the cashier
        // opens.
        if (isLandScape) {
            PlayTools.changeScreenWithExtendStatus(this.activity, false, isExtendState);
        }

        Activity activity = this.activity;
        // The album id is passed as the cashier's video id, with an empty final argument.
        if (PlayerPayHelper.adapter != null) {
            PlayerPayHelper.adapter
                    .toNewSingleCashier(activity, tvId, pid, cashPoint, cashPlate, "");
        }
    }

    /**
     * @param purchaseData buy info
     */
    public final void showPurchaseDialog(QiyiComBuyData purchaseData) {
        // Only list sizes 1, 2 and 3 show anything. A single entry is handled only for button
        // types "2" and "3", and any other count or button type returns silently.
        List<QYPurchaseInfo> buttonDatas = purchaseData.getPurchaseData();
        if (buttonDatas == null || buttonDatas.size() == 0) {
            return;
        }
        if (buttonDatas.size() == 1) {
            QYPurchaseInfo data = buttonDatas.get(0);
            String buttonType = data.getButtonType();
            // Button type "2" releases the player and opens the entry's address; an empty address
            // still releases the player but opens nothing.
            if (buttonType.equals("2")) {
                if (this.playerHolder != null) {
                    this.playerHolder.releaseVideoPlayer();
                }
                String url = data.getButtonAddr();
                if (!TextUtils.isEmpty(url)) {
                    final Activity activity = this.activity;
                    if (PlayerPayHelper.adapter != null) {
                        PlayerPayHelper.adapter.toRegistered(activity, url);
                    }
                }
                return;
            }
            // Button type "3" lazily builds the single-option confirm dialog with its cancel and
            // confirm listeners and caches it in vipConfirmDialog.
            if (buttonType.equals("3")) {
                if (this.vipConfirmDialog == null) {
                    Activity activity = this.activity;
                    CommonTicketUseClickListener dialog = new CommonTicketUseClickListener();
                    dialog.activity = activity;
                    dialog.presenter = this;
                    if (dialog.dialog == null) {
                        View view = LayoutInflater.from(activity)
                                .inflate(R.layout.player_trysee_common_confirm_dialog, null);
                        dialog.titleView = (TextView) view.findViewById(R.id.buyinfo_title);
                        dialog.priceView = (TextView) view.findViewById(R.id.buyinfo_validtime);
                        dialog.messageView = (TextView) view.findViewById(R.id.consume_info);
                        dialog.cancelButton = (TextView) view.findViewById(R.id.buyinfo_cancel);
                        dialog.cancelButton.setOnClickListener(dialog);
                        dialog.confirmButton = (TextView) view.findViewById(R.id.buyinfo_confirm);
                        dialog.confirmButton.setOnClickListener(dialog);
                        dialog.dialog = new Dialog(dialog.activity, R.style.common_dialog);
                        dialog.dialog.setContentView(view);
                    }
                    this.vipConfirmDialog = dialog;
                }
                CommonTicketUseClickListener vipDialog = this.vipConfirmDialog;
                vipDialog.comBuyData = purchaseData;
                // An empty organization name hides the title rather than leaving an older title
                // visible.
                String organizationName = purchaseData.getOrganizationNameObj();
                if (!TextUtils.isEmpty(organizationName)) {
                    vipDialog.titleView.setText(organizationName);
                    vipDialog.titleView.setVisibility(View.VISIBLE);
                } else {
                    vipDialog.titleView.setVisibility(View.GONE);
                }
                List<QYPurchaseInfo> purchaseInfos = purchaseData.getPurchaseData();
                if (purchaseInfos != null && purchaseInfos.size() > 0) {
                    QYPurchaseInfo info = purchaseInfos.get(0);
                    if (info != null) {
                        // An empty expire text hides the validity line.
                        String expireText = info.getExpireObjUpgradeText();
                        if (TextUtils.isEmpty(expireText)) {
                            vipDialog.priceView.setVisibility(View.GONE);
                        } else {
                            SpannableString expireSpan = new SpannableString(expireText);
                            List<UpgradeTextDic> expireDics = info.getExpireObjUpgradeTextDics();
                            if (expireDics != null && expireDics.size() > 0) {
                                for (int index = 0; index < expireDics.size(); index++) {
                                    UpgradeTextDic dic = expireDics.get(index);
                                    String color = dic.getColor();
                                    int transform = dic.getTransform();
                                    // Dictionary entries with no color or with a transform other
                                    // than 0 are skipped.
                                    if (!TextUtils.isEmpty(color) && transform == 0) {
                                        String value = dic.getValue();
                                        // Each colored value is found by its first occurrence in
                                        // the expire text. For example, if value "30" starts at
                                        // offset 8, the span covers offsets 8 to 10.
                                        int start = expireText.indexOf(value);
                                        expireSpan.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start,
                                                value.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                            vipDialog.priceView.setText(expireSpan);
                            vipDialog.priceView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (info != null) {
                        // The viewing text is colored at offsets found in the template, not in the
                        // text itself.
                        String viewingText = info.getViewingUpgradeText();
                        String viewTextTemplate = info.getViewTextTemplate();
                        if (TextUtils.isEmpty(viewingText)) {
                            vipDialog.messageView.setVisibility(View.GONE);
                        } else {
                            SpannableString viewingSpan = new SpannableString(viewingText);
                            List<UpgradeTextDic> viewDics = info.getViewUpgradeTextDics();
                            if (viewDics != null && viewDics.size() > 0) {
                                for (int index = 0; index < viewDics.size(); index++) {
                                    UpgradeTextDic dic = viewDics.get(index);
                                    String color = dic.getColor();
                                    int transform = dic.getTransform();
                                    if (!TextUtils.isEmpty(color) && transform == 0) {
                                        String value = dic.getValue();
                                        // placeholders in the template are numbered $1, $2, ...
                                        int placeholderNumber = index + 1;
                                        // Entry n looks for placeholder n+1 in the template. Each
                                        // match is replaced with its value, so later placeholders
                                        // are found at offsets that include the earlier values.
                                        // Example: template "Save $1 on $2" with values "5" and
                                        // "VIP" gives spans at 5..6, then at 10..13 in "Save 5 on
                                        // $2".
                                        int start = viewTextTemplate.indexOf("$" + placeholderNumber);
                                        if (start == -1) {
                                            // The first missing placeholder ends the loop, so none
                                            // of the later entries are colored.
                                            break;
                                        }
                                        viewTextTemplate = viewTextTemplate.replace("$" + placeholderNumber, value);
                                        viewingSpan.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start,
                                                value.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                            vipDialog.messageView.setText(viewingSpan);
                            vipDialog.messageView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (info != null) {
                        String buttonText = info.getButtonText();
                        // An empty button text leaves the confirm button with whatever text it
                        // already had.
                        if (!TextUtils.isEmpty(buttonText)) {
                            vipDialog.confirmButton.setText(buttonText);
                        }
                    }
                }
                // The dialog is shown even when the first entry is null, with its texts left from
                // the previous call.
                vipDialog.dialog.show();
            }
        } else if (buttonDatas.size() == 2 ||
                buttonDatas.size() == 3) {
            // Two or three entries use the multi-option dialog. Its cancelButton field points at
            // the VIP-operation view, and the real cancel view gets the listener without being
            // stored in a field.
            if (this.multiBuyInfoDialog == null) {
                Activity activity = this.activity;
                PurchaseClickListener dialog = new PurchaseClickListener();
                dialog.activity = activity;
                dialog.presenter = this;
                if (dialog.dialog == null) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.player_trysee_common_buy_info_dialog, null);
                    dialog.titleView = (TextView) view.findViewById(R.id.buyinfo_title);
                    dialog.priceView = (TextView) view.findViewById(R.id.buyinfo_validtime);
                    dialog.messageView = (TextView) view.findViewById(R.id.buyinfo_coupon_info);
                    dialog.confirmButton = (TextView) view.findViewById(R.id.buyinfo_normal_operation);
                    dialog.confirmButton.setOnClickListener(dialog);
                    dialog.cancelButton = (TextView) view.findViewById(R.id.buyinfo_vip_operation);
                    dialog.cancelButton.setOnClickListener(dialog);
                    ((TextView) view.findViewById(R.id.buyinfo_cancel)).setOnClickListener(dialog);
                    dialog.dialog = new Dialog(dialog.activity, R.style.common_dialog);
                    dialog.dialog.setContentView(view);
                }
                this.multiBuyInfoDialog = dialog;
            }
            PurchaseClickListener buyDialog = this.multiBuyInfoDialog;
            buyDialog.comBuyData = purchaseData;
            String organizationName = purchaseData.getOrganizationNameObj();
            if (!TextUtils.isEmpty(organizationName)) {
                buyDialog.titleView.setText(organizationName);
                buyDialog.titleView.setVisibility(View.VISIBLE);
            } else {
                buyDialog.titleView.setVisibility(View.GONE);
            }
            // The validity and asset lines are each shown only when their copy is non-empty,
            // otherwise hidden.
            String expireCopywriter = purchaseData.getExpireCopywriter();
            if (!TextUtils.isEmpty(expireCopywriter)) {
                buyDialog.priceView.setText(expireCopywriter);
                buyDialog.priceView.setVisibility(View.VISIBLE);
            } else {
                buyDialog.priceView.setVisibility(View.GONE);
            }
            String assetCopywriter = purchaseData.getAssetCopywriter();
            if (!TextUtils.isEmpty(assetCopywriter)) {
                buyDialog.messageView.setText(assetCopywriter);
                buyDialog.messageView.setVisibility(View.VISIBLE);
            } else {
                buyDialog.messageView.setVisibility(View.GONE);
            }
            List<QYPurchaseInfo> purchaseInfos = purchaseData.getPurchaseData();
            if (purchaseInfos.size() == 1) {
                buyDialog.cancelButton.setVisibility(View.GONE);
                PurchaseClickListener.applyButtonPolish(buyDialog.cancelButton, purchaseInfos.get(0));
            } else if (purchaseInfos.size() == 2 || purchaseInfos.size() == 3) {
                // Only entries 0 and 1 are placed on buttons: the first goes on the confirm button
                // and the second on the view held in cancelButton.
                for (int index = 0; index < 2; index++) {
                    QYPurchaseInfo info = purchaseInfos.get(index);
                    if (index == 0) {
                        PurchaseClickListener.applyButtonPolish(buyDialog.confirmButton, info);
                    } else {
                        PurchaseClickListener.applyButtonPolish(buyDialog.cancelButton, info);
                    }
                }
            }
            buyDialog.dialog.show();
        }
    }

    public final void showConfirmDialog(int type, BuyInfo buyInfo) {
        // On first use this builds the ticket confirmation listener, wires its cancel and confirm
        // buttons and caches it in confirmDialog.
        if (this.confirmDialog == null) {
            Activity activity = this.activity;
            TicketUseClickListener dialog = new TicketUseClickListener();
            dialog.activity = activity;
            dialog.presenter = this;
            if (dialog.dialog == null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.player_trysee_confirm_dialog, null);
                dialog.titleView = (TextView) view.findViewById(R.id.buyinfo_title);
                dialog.priceView = (TextView) view.findViewById(R.id.buyinfo_validtime);
                dialog.messageView = (TextView) view.findViewById(R.id.consume_info);
                dialog.cancelButton = (TextView) view.findViewById(R.id.buyinfo_cancel);
                dialog.cancelButton.setOnClickListener(dialog);
                dialog.confirmButton = (TextView) view.findViewById(R.id.buyinfo_confirm);
                dialog.confirmButton.setOnClickListener(dialog);
                dialog.dialog = new Dialog(dialog.activity, R.style.common_dialog);
                dialog.dialog.setContentView(view);
            }
            this.confirmDialog = dialog;
        }
        VideoPlayerModel player = (VideoPlayerModel) this.playerHolder.playerHost;
        String title = player.getDisplayTitle();
        TicketUseClickListener confirm = this.confirmDialog;
        BuyData buyData = BuyInfoUtils.getBuyDataByType(0, buyInfo);
        // The dialog is refilled and shown only when type-0 buy data exists and the dialog is not
        // already showing, so a repeated call while it is visible changes nothing.
        if (buyData != null && !confirm.dialog.isShowing()) {
            if (type == 6) {
                confirm.titleView.setText(confirm.activity.getString(R.string.player_buyinfo_dialog_watch_title, title));
            } else {
                confirm.titleView.setText(confirm.activity.getString(R.string.player_buyinfo_dialog_buy_title, title));
            }
            // The buy data and type are stored on the listener, so it holds the values of the
            // dialog that is currently shown.
            confirm.buyData = buyData;
            confirm.buyType = type;
            confirm.priceView.setText(confirm.activity.getString(R.string.player_buyinfo_tip_valid,
                    BuyInfoUtils.calculateDeallineTime(String.valueOf(buyData.period), buyData.periodUnit)));
            // Only types 6 and 16 set the coupon message; every other type keeps the message text
            // from an earlier call.
            if (type != 5 && (type == 6 || type == 16)) {
                String consumeText = confirm.activity.getString(R.string.player_tryseetip_dialog_vip_consume_coupon, buyInfo.leftCoupon);
                SpannableString consumeSpan = new SpannableString(consumeText);
                ForegroundColorSpan couponSpan = new ForegroundColorSpan(Color.parseColor("#0ABE06"));
                ForegroundColorSpan tailSpan = new ForegroundColorSpan(Color.parseColor("#FF8533"));
                int length = consumeSpan.length();
                // The first color starts at offset 2 and spans the length of leftCoupon, and the
                // second color covers the character before the last. For example, with leftCoupon
                // "3" and a 20-character text, the spans are 2..3 and 18..19.
                consumeSpan.setSpan(couponSpan, 2, buyInfo.leftCoupon.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                consumeSpan.setSpan(tailSpan, length - 2, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirm.messageView.setText(consumeSpan);
            }
            confirm.dialog.show();
        }
    }
}
