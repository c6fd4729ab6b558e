/*
 * Shows a preview-limit tip and a row of buy and login actions inside a box container that the
 * host controller provides, and sends show and click pingbacks for them. inflateView creates the
 * layout once and keeps the child views in fields. showTipText turns an incoming type and a
 * remaining time into spanned tip text, and showOperationUi fills and shows the button row; both
 * call inflateView and updateLayout or updateTexts themselves, so callers need no setup order.
 * Both paths record an internal tipType, and onBuyClick reads it to pick a purchase path. The
 * coupon, fetched at inflation, and couponMode decide which pingback params are sent. Spans and
 * buttons do nothing until a presenter has been assigned from outside.
 */
package app.vip;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.lanmevia.ticketcloud.TkCloudGetLanmeViaTask;
import com.iqiyi.video.qyplayersdk.coupons.CouponsData;
import com.iqiyi.video.qyplayersdk.coupons.CouponsUtils;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;

import app.player3.VideoPlayerModel;

import app.piece.TipsCallback;
import app.piece.PlayerStateAccessor;

import app.bottombox.PiecemealBoxManager;

import app.display.DensityUtils;

import buyhelper.LanmeViaHelper;

import debug.DebugLog;
import debug.LogConfig;

import lanmevia.BuyInfoCallback;

import player.base.BoxHolder;

import player.ViewUtils2;

import player.pingback.PlayerPingbackController;

import player.star.CenteredImageSpan2;

import passport3.PassportHelper;

import player2.PlayerPayHelper;

import setting.StatsParamsBuilder;

import ticketcloud.TkCloudBuyCallback;

import video.piecemeal.PlayerController;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.context.QyContext;
import org.velreren.net.toolbox.trace.RequestTracer;

/**
 * Serves as the click listener for all four buttons of the layout: the operation and login buttons
 * of the row and their two countdown counterparts.
 */
public final class TrySeePrompt implements View.OnClickListener {
    /**
     * Label of the operation button, captured in showOperationUi after the label is chosen.
     * updateTexts writes it back, adding a trailing space when the login button is visible too.
     */
    public CharSequence operationText;
    /**
     * Label for the countdown operation button. It is only read and written in updateTexts, where
     * null is treated as an empty string.
     */
    public String countdownText;

    /**
     * Source of viewport mode, album and video ids and statistics for layout and pingbacks.
     * showOperationUi casts its videoPlayer to VideoPlayerModel.
     */
    public PlayerStateAccessor playerProvider;
    public Context context;
    public TextView tipText;
    public ViewGroup operationLayout;
    public TextView operationButton;
    public View operationSpace;
    public TextView loginButton;
    public ViewGroup countdownLayout;
    public TextView countdownTip;
    public TextView countdownOperation;
    public TextView countdownLogin;
    /**
     * Stays null until inflateView succeeds. Every method that touches child views either inflates
     * first or returns early while this is null.
     */
    public ViewGroup rootView;
    /**
     * Internal tip code, numbered differently from the type passed to showTipText. Types 1 and 3
     * map to 1, 2, 4 and 5 map to 2, types 6, 15 and 16 to 3, 17 to 4, 18 to 5, 19 and 20 to 6, 22
     * and 23 to 7, and 24 and 25 to 10. onBuyClick and showOperationUi switch on this value.
     */
    public int tipType;
    /**
     * Set to true at the end of showOperationUi and to false by hideOperationUi, which showTipText
     * calls.
     */
    public boolean operationUiVisible;
    /**
     * One-shot guards, so the block pingbacks for the two tennis tips are each sent at most once
     * per instance, however often the tip is redrawn.
     */
    public boolean tennisStipShown = false;
    public boolean tennisLtipShown = false;
    /**
     * Coupon fetched once in inflateView. It can be null. When present it adds v_fc and v_fv to
     * the show and click pingbacks.
     */
    public CouponsData coupon;
    /**
     * Set in showOperationUi only for tipType 1 when the coupon has text. No method of this class
     * sets it back to false, so later pingbacks from this instance keep the coupon block params.
     */
    public boolean couponMode = false;
    public boolean countdownShown = false;

    /**
     * Cast to TipsCallback in inflateView, showOperationUi and showTipText. The controller passed
     * in must therefore implement TipsCallback, or those calls throw ClassCastException.
     */
    @NonNull
    public final PlayerController host;
    /**
     * Assigned from outside. While it is null, onClick and both spans ignore taps, because
     * onBuyClick reads playerHolder from it.
     */
    public TrySeeTipPresenter presenter;

    /**
     * Optional size provider. When it is set, updateLayout takes heights, margins, padding,
     * spacing and text size from it and passes it on to each BoxHolder. When it is null, the
     * dimension resources are used instead.
     */
    public TrySeeConfig config;

    /**
     * One instance serves every tip text. Each showTipText call re-attaches it to the buy phrase
     * of the new string.
     */
    public final BuyClickSpan buyClickSpan = new BuyClickSpan();

    /**
     * Makes the login phrase inside tip text tappable and forwards the tap to the presenter.
     */
    public final ClickableSpan loginClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (TrySeePrompt.this.presenter != null) {
                TrySeePrompt.this.presenter.performLogin();
            }
        }

        // Replaces the default link look with the box text color, no underline and no shadow, so
        // the phrase reads as colored text instead of a hyperlink.
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(QyContext.getAppContext(), R.color.player_piecemeal_txt));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    };

    /**
     * Span that runs the buy action of the current tip.
     */
    public final class BuyClickSpan extends ClickableSpan {
        /**
         * The presenter check matters because most branches of onBuyClick read the presenter's
         * playerHolder.
         */
        @Override
        public void onClick(@NonNull View widget) {
            if (TrySeePrompt.this.presenter != null) {
                TrySeePrompt.this.onBuyClick();
            }
        }

        /**
         * Same styling as the login span, so the buy and login phrases look alike.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(QyContext.getAppContext(), R.color.player_piecemeal_txt));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }


    /**
     * Adds nothing to DefaultBoxCalculator. It is the type of config, so it is both the size
     * source in updateLayout and the calculator attached to each BoxHolder.
     */
    public static class TrySeeConfig extends BoxHolder.DefaultBoxCalculator {
    }

    /**
     * Sends a show event (t=21) carrying only the block name. It is used for the two tennis tips.
     */
    public static void sendBlockPingback(String block) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("block", block);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Anchors the root to the parent's left edge. Rule 9 is RelativeLayout.ALIGN_PARENT_LEFT and
     * rule 11 is ALIGN_PARENT_RIGHT; the opposite rule is removed so the root is not pinned to
     * both edges. The root's parent must use RelativeLayout params and the view must have margin
     * params, or the casts throw.
     */
    public final void alignLeft(int spacing, @NonNull View view) {
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) this.rootView.getLayoutParams();
        rootParams.addRule(9);
        rootParams.removeRule(11);
        this.rootView.setLayoutParams(rootParams);

        // The spacing goes only on the anchored side, and the other margin is zeroed so a value
        // from an earlier alignRight does not linger.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = spacing;
        params.rightMargin = 0;
        view.setLayoutParams(params);
    }

    /**
     * Mirror of alignLeft: anchors the root to the right edge and moves the spacing to the right
     * margin.
     */
    public final void alignRight(int spacing, @NonNull View view) {
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) this.rootView.getLayoutParams();
        rootParams.addRule(11);
        rootParams.removeRule(9);
        this.rootView.setLayoutParams(rootParams);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.rightMargin = spacing;
        params.leftMargin = 0;
        view.setLayoutParams(params);
    }

    /**
     * Only stores its arguments. Views are created lazily by inflateView on the first show call.
     */
    public TrySeePrompt(@NonNull Context context, @NonNull PlayerStateAccessor playerProvider, @NonNull PlayerController host) {
        this.context = context;
        this.playerProvider = playerProvider;
        this.host = host;
    }

    /**
     * Hides the operation row and the countdown row. The flags are reset even before the view
     * exists, so a later check sees the UI as hidden.
     */
    public final void hideOperationUi() {
        this.operationUiVisible = false;
        this.countdownShown = false;
        if (this.rootView == null) {
            return;
        }

        if (LogConfig.debugEnabled) {
            DebugLog.debug("TrySeePromptDefaultView", "hideOperationUI");
        }

        // The value 8 is View.GONE, so the hidden rows take no space in the layout.
        this.operationLayout.setVisibility(8);
        this.operationButton.setVisibility(8);
        this.loginButton.setVisibility(8);

        this.countdownLayout.setVisibility(8);
        this.countdownOperation.setVisibility(8);
        this.countdownLogin.setVisibility(8);
    }

    /**
     * Builds the view tree once. Later calls return at once while rootView is non-null. If the box
     * manager is missing, rootView stays null, so the next show call tries again.
     */
    public final void inflateView() {
        if (this.rootView == null) {
            PiecemealBoxManager boxManager = ((TipsCallback) this.host).controller.boxController;
            View view;
            if (boxManager != null) {
                LayoutInflater inflater = LayoutInflater.from(boxManager.activity);
                ViewGroup container = boxManager.container;
                // Inflating with attachToRoot false and then calling addView gives the root layout
                // params generated by the container. alignLeft and alignRight later cast these
                // params to RelativeLayout params.
                view = inflater.inflate(R.layout.player_piecemeal_trysee, container, false);
                container.addView(view);
            } else {
                view = null;
            }
            this.rootView = (ViewGroup) view;
            if (this.rootView != null) {
                this.tipText = this.rootView.findViewById(R.id.tv_tip_content);
                this.operationLayout = this.rootView.findViewById(R.id.ll_operation_layout);
                this.operationButton = this.rootView.findViewById(R.id.tv_operation);
                // The four buttons share this instance as listener, and onClick tells them apart
                // by identity.
                this.operationButton.setOnClickListener(this);
                this.operationSpace = this.rootView.findViewById(R.id.operation_space);
                this.loginButton = this.rootView.findViewById(R.id.tv_login);
                this.loginButton.setOnClickListener(this);

                this.countdownLayout = this.rootView.findViewById(R.id.ll_countdown_try_see_layout);
                this.countdownTip = this.rootView.findViewById(R.id.tv_countdown_tip_content);
                this.countdownOperation = this.rootView.findViewById(R.id.tv_countdown_operation);
                this.countdownOperation.setOnClickListener(this);
                this.countdownLogin = this.rootView.findViewById(R.id.tv_countdown_login);
                this.countdownLogin.setOnClickListener(this);

                // The coupon is fetched only here, so one inflation sees a single coupon for the
                // life of the view.
                this.coupon = CouponsUtils.fetchSingleCouponsData(CouponsUtils.CODE_BUYVIP);
            }
        }
    }

    /**
     * Runs the purchase path chosen by tipType, then sends a click pingback to two endpoints.
     * Unknown tipType values skip the purchase step but still send the pingbacks.
     */
    public final void onBuyClick() {
        if (tipType == 1 || tipType == 10 || tipType == 2 || tipType == 3
                || tipType == 7 || tipType == 8 || tipType == 9) {
            // Buy the current video; ticket-cloud videos query the content buy info first
            TrySeeTipPresenter presenter = this.presenter;
            if (presenter.lanmeViaHelper == null) {
                presenter.lanmeViaHelper = new LanmeViaHelper();
            }
            // Wraps the presenter so the buy info returned by the ticket request reaches it.
            BuyInfoCallback callback = new BuyInfoCallback(presenter);
            presenter.playerHolder.getAlbumId();
            presenter.playerHolder.getAlbumCid();
            String tvId = presenter.playerHolder.getVideoId();
            MovieJsonEntity entity = null;
            if (presenter.playerHolder.videoPlayer != null) {
                QYVideoView videoView = ((VideoPlayerModel) presenter.playerHolder.videoPlayer).qyVideoView;
                if (videoView != null) {
                    entity = videoView.getMovieJsonEntity();
                }
            }
            // -1 stands for no movie entity. For example, with no player or no video view, entity
            // stays null, cloudTicket is -1 and no ticket request is made.
            int cloudTicket = entity != null ? entity.getCloudTicket() : -1;
            if (cloudTicket != -1) {
                // Marks the start of the ticket request for request tracing just before it is
                // issued.
                RequestTracer.mark("TkCloudLanmeVia");
                TkCloudGetLanmeViaTask.litefaceGetTkCloudLanmeVia(QyContext.getAppContext(), tvId, new TkCloudBuyCallback(callback));
            }
        } else if (tipType == 5 || tipType == 4) {
            TrySeeTipPresenter presenter = this.presenter;
            if (LogConfig.debugEnabled) {
                DebugLog.debug("TrySeeTipDefaultPresent", "perfom buy vip logic");
            }
            // The player is released before any pay page is opened.
            presenter.playerHolder.releaseVideoPlayer();
            // If no pay adapter is registered, no pay page opens, but the pingback below is still
            // sent.
            String albumId = presenter.playerHolder.getAlbumId();
            IPlayerPayAdapter payAdapter = PlayerPayHelper.adapter;
            if (payAdapter != null) {
                payAdapter.toTennisVip("860acac1faffbf20", "lyfeh7jy54ogokdz", albumId, "", "9b878799cab86963", new Object[0]);
            }
            // The rseat value records whether the tap came from a logged-in user (buy) or a guest
            // (login).
            String rseat = PassportHelper.isLogin() ? "buy" : "login";
            HashMap<String, String> tennisParams = new HashMap<>();
            tennisParams.put("t", "20");
            tennisParams.put("rseat", rseat);
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, tennisParams);
        } else if (tipType == 6) {
            TrySeeTipPresenter presenter = this.presenter;
            if (LogConfig.debugEnabled) {
                DebugLog.debug("TrySeeTipDefaultPresent", "Perform buy sport vip logic");
            }
            // As in the tennis branch, the player is released before the sports pay page opens for
            // the current video id.
            presenter.playerHolder.releaseVideoPlayer();
            String tvId = presenter.playerHolder.getVideoId();
            PlayerPayHelper.toVipPayPage(presenter.activity, 3, tvId);
        }
        // Source page and block are read from the player's statistics and go into s2 and s3 of the
        // second pingback. Without player info both are empty strings.
        PlayerInfo playerInfo = playerProvider.getPlayerInfo();
        String rpage;
        String from_block;
        if (playerInfo != null) {
            rpage = PlayerInfoUtils.getFromPage(playerInfo.getStatistics());
            from_block = PlayerInfoUtils.getFromBlock(playerInfo.getStatistics());
        } else {
            rpage = "";
            from_block = "";
        }
        // Types 8 and 9 get their purchase path but send no click pingbacks.
        if (tipType == 8 || tipType == 9) {
            return;
        }

        // One map feeds two events. It is sent to BABEL first, then extended with upgrade keys and
        // sent to LONGYUAN_ALT, so the second event carries every key of the first.
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", PingbackHelper2.getPlayTypeName(playerProvider.getViewportMode()));
        // The coupon block, rseat and interaction params are used only when showOperationUi has
        // switched to coupon mode. Otherwise a fixed vipbuytips block is reported.
        if (couponMode && coupon != null) {
            params.put("block", CouponsUtils.getBlockValue(coupon));
            params.put("rseat", CouponsUtils.getRseatValue(this.coupon));
            params.put("bstp", "56");
            params.put("qiyue_interact", "1");
        } else {
            params.put("block", "vipbuytips");
            params.put("rseat", "vipbuytips_click");
        }
        // Coupon fc and fv go out whenever a coupon exists, even when the button showed no coupon
        // text.
        if (coupon != null) {
            params.put("v_fc", coupon.getFc());
            params.put("v_fv", coupon.getFv());
        }
        params.put("p1", "2_22_222");
        params.put("u", QyContext.getQiyiIdV2(context));
        params.put("aid", playerProvider.getAlbumId());
        params.put("c1", String.valueOf(playerProvider.getAlbumCid()));
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.BABEL, params);

        // For the second event the qiyue_interact key is dropped and its name is sent as the mcnt
        // value instead.
        if (couponMode && coupon != null) {
            params.remove("qiyue_interact");
            params.put("mcnt", "qiyue_interact");
        }
        params.put("upgrade_click", "upgrade");
        params.put("sc1", String.valueOf(playerProvider.getAlbumCid()));
        params.put("sqpid", playerProvider.getVideoId());
        params.put("s2", rpage);
        params.put("s3", from_block);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Sizes and places the box for the current viewport mode. It sets height and vertical margins
     * on the root, padding and text size on the children, then the side alignment. Each value
     * comes from config when set, or from full-screen or normal dimension resources otherwise. It
     * returns without effect before inflation.
     */
    public final void updateLayout() {
        if (this.rootView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams rootParams = (ViewGroup.MarginLayoutParams) this.rootView.getLayoutParams();
        if (PlayTools.isFullScreen(playerProvider.getViewportMode())) {
            if (this.config != null) {
                rootParams.height = this.config.getBoxHeight(this.context, -1, playerProvider.getViewportMode());
            } else {
                rootParams.height = (int) this.context.getResources().getDimension(R.dimen.height_box_full);
            }
            // Vertical full screen pushes the box down from the top, while other full-screen modes
            // anchor it at the bottom. The 2 and 3 passed to getVerticalSpace match the margin
            // values showTipText puts on the BoxHolder.
            if (PlayTools.isVerticalFull(playerProvider.getViewportMode())) {
                if (this.config != null) {
                    rootParams.topMargin = this.config.getVerticalSpace(this.context, 2, playerProvider.getViewportMode());
                } else {
                    // The fallback top margin is the status bar height plus 5dp, converted to
                    // pixels. The Activity cast requires context to be an Activity, as does the
                    // cast at the end of this method.
                    rootParams.topMargin = DensityUtils.getStatusBarHeight((Activity) this.context) + DensityUtils.dpToPxWithContext(this.context, 5.0F);
                }
            } else {
                rootParams.topMargin = 0;
                if (this.config != null) {
                    rootParams.bottomMargin = this.config.getVerticalSpace(this.context, 3, playerProvider.getViewportMode());
                } else {
                    rootParams.bottomMargin = (int) this.context.getResources().getDimension(R.dimen.player_box_vertical_space_full);
                }
            }
        } else {
            if (this.config != null) {
                rootParams.height = this.config.getBoxHeight(this.context, 3, playerProvider.getViewportMode());
                rootParams.bottomMargin = this.config.getVerticalSpace(this.context, 3, playerProvider.getViewportMode());
            } else {
                rootParams.height = (int) this.context.getResources().getDimension(R.dimen.height_box);
                rootParams.bottomMargin = (int) this.context.getResources().getDimension(R.dimen.player_box_vertical_space);
            }
        }
        this.rootView.setLayoutParams(rootParams);
        int padding;
        if (this.config != null) {
            padding = this.config.getBoxPadding(this.context, -1, playerProvider.getViewportMode());
        } else {
            // getDimension returns a float in pixels, and the int cast truncates it; for example,
            // 12.75 becomes 12.
            padding = (int) ((PlayTools.isFullScreen(playerProvider.getViewportMode())) ?
                    this.context.getResources().getDimension(R.dimen.player_box_padding_full) :
                    this.context.getResources().getDimension(R.dimen.player_box_padding));
        }
        this.tipText.setPadding(padding, 0, padding, 0);
        // The operation button gets only left padding and the login button only right padding, so
        // together they form one row padded on both outer edges.
        this.operationButton.setPadding(padding, 0, 0, 0);
        this.loginButton.setPadding(0, 0, padding, 0);
        this.countdownLayout.setPadding(padding, 0, padding, 0);

        int textSize;
        if (this.config != null) {
            textSize = this.config.getTextSize(playerProvider.getViewportMode(), this.context);
        } else {
            textSize = (int) ((PlayTools.isFullScreen(playerProvider.getViewportMode())) ?
                    this.context.getResources().getDimension(R.dimen.player_box_text_size_full) :
                    this.context.getResources().getDimension(R.dimen.player_box_text_size));
        }
        // Sizes are already in pixels. COMPLEX_UNIT_PX stops setTextSize from treating them as sp
        // and scaling them a second time.
        this.tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.operationButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.countdownTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.countdownOperation.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.countdownLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Refreshes button labels before alignment. It runs on every layout pass, including from
        // showTipText.
        updateTexts();

        int spacing;
        if (this.config != null) {
            spacing = this.config.getHorizontalSpace(this.context, -1, playerProvider.getViewportMode());
        } else {
            spacing = (int) ((PlayTools.isFullScreen(playerProvider.getViewportMode())) ?
                    this.context.getResources().getDimension(R.dimen.player_box_horizontal_space_full) :
                    this.context.getResources().getDimension(R.dimen.player_box_horizontal_space));
        }
        // In vertical full screen the tip, operation row and countdown row hug the right edge. In
        // every other mode they hug the left edge.
        if (PlayTools.isVerticalFull(playerProvider.getViewportMode())) {
            alignRight(spacing, this.tipText);
            alignRight(spacing, this.operationLayout);
            alignRight(spacing, this.countdownLayout);
        } else {
            alignLeft(spacing, this.tipText);
            alignLeft(spacing, this.operationLayout);
            alignLeft(spacing, this.countdownLayout);
        }
        StatsParamsBuilder.Companion.attachView((Activity) this.context, this.rootView);
    }

    /**
     * Sends a show event for an upgrade tip to PINGBACK_V1. It returns at once when tips.data is
     * null.
     */
    public final void sendUpgradeShowPingback(BuyInfo.UpgradeTips tips, String abtest, String fromPage, String fromBlock) {
        if (tips.data == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("rpage", PingbackHelper2.getPlayTypeName(playerProvider.getViewportMode()));
        String block;
        if (tips != null) {
            BuyInfo.UpgradeData data = tips.data;
            if (data != null) {
                String pageCode = tips.pageCode;
                String blockCode = tips.blockCode;
                String dataCode = data.code;
                // The block is built from three codes, for example page "p", block "b" and data
                // "c" give "p_b_c_block". If any of them is empty, block is null.
                if (!TextUtils.isEmpty(pageCode) && !TextUtils.isEmpty(blockCode) && !TextUtils.isEmpty(dataCode)) {
                    block = pageCode + "_" + blockCode + "_" + dataCode + "_block";
                } else {
                    block = null;
                }
            } else {
                block = null;
            }
        } else {
            block = null;
        }
        params.put("block", block);
        params.put("t", "21");
        // fc and fv come from the upgrade data, not from the coupon used by the other pingbacks.
        params.put("v_fc", tips.data.fc);
        params.put("v_fv", tips.data.fv);
        params.put("p1", "2_22_222");
        params.put("abtest", abtest);
        params.put("u", QyContext.getQiyiIdV2(context));
        params.put("aid", playerProvider.getAlbumId());
        params.put("c1", String.valueOf(playerProvider.getAlbumCid()));
        params.put("bstp", "56");
        params.put("mcnt", "qiyue_interact");
        params.put("upgrade_show", "upgrade");
        params.put("sc1", String.valueOf(playerProvider.getAlbumCid()));
        params.put("sqpid", playerProvider.getVideoId());
        params.put("s2", fromPage);
        params.put("s3", fromBlock);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.PINGBACK_V1, params);
    }

    public final void sendRandomTipsPingback(String text, String extra) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", PingbackHelper2.getPlayTypeName(playerProvider.getViewportMode()));
        params.put("block", "qiyue_interact_preview_randomtips");
        params.put("bstp", "56");
        params.put("p1", "2_22_222");
        throw null;
    }

    /**
     * Shows the buy and login row for the current tipType. It hands the row to the host as box 103
     * and sends show pingbacks to BABEL and LONGYUAN_ALT. It returns without effect if inflation
     * failed or the player reports that the row cannot be shown.
     */
    public final void showOperationUi() {
        DebugLog.info("TrySeePromptDefaultView", "showOperationUI()");
        inflateView();
        if (this.rootView == null) {
            return;
        }
        PlayerStateAccessor provider = this.playerProvider;
        // The cast requires the provider's videoPlayer to be a VideoPlayerModel.
        if (provider == null || !((VideoPlayerModel) provider.videoPlayer).canShowOperation()) {
            return;
        }
        boolean showOperation;
        switch (tipType) {
            case 1:
                // With coupon text, the label becomes the buy-VIP string, then " | ", then the
                // coupon text; for example "Buy | 5 off". This is the only place couponMode is
                // turned on.
                if (this.coupon != null && !TextUtils.isEmpty(this.coupon.getText())) {
                    this.operationButton.setText(this.context.getString(R.string.player_buy_vip) + " | " + this.coupon.getText());
                    couponMode = true;
                } else {
                    this.operationButton.setText(R.string.player_buy_vip);
                }
                showOperation = true;
                break;
            case 2:
            case 10:
                this.operationButton.setText(R.string.player_buy_current_video);
                showOperation = true;
                break;
            case 3:
                this.operationButton.setText(R.string.player_use_coupon_watch);
                showOperation = true;
                break;
            case 4:
            case 5:
                // Types 4 and 5 leave the button label unchanged, so it shows whatever text it
                // last held. They send the short-tip tennis block pingback once.
                if (!this.tennisStipShown) {
                    sendBlockPingback("vip_tennis_Stips");
                    this.tennisStipShown = true;
                }
                showOperation = true;
                break;
            case 6:
                this.operationButton.setText(R.string.player_sport_buy_vip_button);
                showOperation = true;
                break;
            case 7:
                this.operationButton.setText(R.string.player_unlock_for_watch);
                showOperation = true;
                break;
            // Any tipType not listed hides the operation button. The login button still follows
            // login state.
            default:
                showOperation = false;
                break;
        }
        // Captured after the switch, so updateTexts starts from the chosen label rather than from
        // a previous padded copy.
        operationText = this.operationButton.getText();
        this.operationButton.setVisibility(showOperation ? View.VISIBLE : View.GONE);
        // The login button appears only for a user who is not logged in.
        if (!PassportHelper.isLogin()) {
            this.loginButton.setVisibility(View.VISIBLE);
        } else {
            this.loginButton.setVisibility(View.GONE);
        }
        // Must run after both visibilities are set, because updateTexts picks spacing from which
        // buttons are visible.
        updateTexts();
        this.operationUiVisible = true;
        // The row goes to the host wrapped in a BoxHolder, which carries config as its calculator
        // when one is set.
        BoxHolder holder = new BoxHolder(103, this.operationLayout);
        if (this.config != null) {
            holder.calculator = this.config;
        }
        ((TipsCallback) this.host).sendBoxMessage(holder);

        PlayerInfo playerInfo = playerProvider.getPlayerInfo();
        String rpage;
        String from_block;
        if (playerInfo != null) {
            rpage = PlayerInfoUtils.getFromPage(playerInfo.getStatistics());
            from_block = PlayerInfoUtils.getFromBlock(playerInfo.getStatistics());
        } else {
            rpage = "";
            from_block = "";
        }
        // Same parameter rules as the click pingback in onBuyClick, but as a show event (t=21) and
        // with upgrade_show instead of upgrade_click.
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", PingbackHelper2.getPlayTypeName(playerProvider.getViewportMode()));
        if (couponMode && coupon != null) {
            params.put("block", CouponsUtils.getBlockValue(coupon));
            params.put("bstp", "56");
            params.put("qiyue_interact", "1");
        } else {
            params.put("block", "vipbuytips");
        }
        if (coupon != null) {
            params.put("v_fc", coupon.getFc());
            params.put("v_fv", coupon.getFv());
        }
        params.put("p1", "2_22_222");
        params.put("u", QyContext.getQiyiIdV2(context));
        params.put("aid", playerProvider.getAlbumId());
        params.put("c1", String.valueOf(playerProvider.getAlbumCid()));
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.BABEL, params);

        // As in onBuyClick, the second event swaps the qiyue_interact key for an mcnt value.
        if (couponMode && coupon != null) {
            params.remove("qiyue_interact");
            params.put("mcnt", "qiyue_interact");
        }
        params.put("upgrade_show", "upgrade");
        params.put("sc1", String.valueOf(playerProvider.getAlbumCid()));
        params.put("sqpid", playerProvider.getVideoId());
        params.put("s2", rpage);
        params.put("s3", from_block);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Builds the tip text for an incoming type and a remaining time in milliseconds. It makes the
     * buy and login phrases inside the text tappable, hides the operation row and hands the tip to
     * the host as box 102. Most cases show the time as whole minutes.
     */
    public final void showTipText(int type, int time) {
        this.inflateView();
        if (this.rootView == null) {
            return;
        }

        // Layout runs before the text is set, so sizes and alignment already match the current
        // viewport mode.
        this.updateLayout();
        CenteredImageSpan2 imageSpan;
        int minutes;
        String absoluteText;
        String buyText;
        String loginText;
        int indexOfBuyText;
        int indexOfLoginText;
        ClickableSpan login = this.loginClickSpan;
        ClickableSpan buy = this.buyClickSpan;
        switch (type) {
            case 1:
                this.tipType = 1;
                // Rounds milliseconds to the nearest minute. For example, 90000 ms gives 1.5,
                // which rounds to 2, and 29000 ms gives 0.48, which rounds to 0.
                minutes = Math.round((float) time / 60000.0F);
                absoluteText = this.context.getString(R.string.player_tryseetip_buy_vip_and_login_content, new Object[]{Integer.valueOf(minutes).toString()});
                buyText = this.context.getString(R.string.player_buy_vip);
                loginText = this.context.getString(R.string.player_login);
                indexOfBuyText = absoluteText.indexOf(buyText);
                indexOfLoginText = absoluteText.indexOf(loginText);
                // A phrase missing from the localized string leaves that action without a span. If
                // neither phrase is found, the plain string is shown and the movement method keeps
                // its previous value.
                if (indexOfBuyText == -1 && indexOfLoginText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    if (indexOfBuyText != -1) {
                        tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (indexOfLoginText != -1) {
                        tipSpan.setSpan(login, indexOfLoginText, indexOfLoginText + loginText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // ClickableSpan gets tap events only while the TextView has a
                    // LinkMovementMethod.
                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            case 2:
                this.tipType = 2;
                minutes = Math.round((float) time / 60000.0F);
                absoluteText = this.context.getString(R.string.player_tryseetip_buy_video_and_login_content, new Object[]{Integer.valueOf(minutes).toString()});
                buyText = this.context.getString(R.string.player_buy_current_video);
                indexOfBuyText = absoluteText.indexOf(buyText);
                if (indexOfBuyText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    if (indexOfBuyText != -1) {
                        tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            case 3:
                // Type 3 reuses tipType 1 (buy VIP) but its text has no login phrase.
                this.tipType = 1;
                minutes = Math.round((float) time / 60000.0F);
                absoluteText = this.context.getString(R.string.player_tryseetip_buy_vip_content, new Object[]{Integer.valueOf(minutes).toString()});
                buyText = this.context.getString(R.string.player_buy_vip);
                indexOfBuyText = absoluteText.indexOf(buyText);
                if (indexOfBuyText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            case 4:
            case 5:
                // Types 4 and 5 share the buy-current-video text without a login phrase and map to
                // tipType 2.
                this.tipType = 2;
                minutes = Math.round((float) time / 60000.0F);
                absoluteText = this.context.getString(R.string.player_tryseetip_buy_video_content, new Object[]{Integer.valueOf(minutes).toString()});
                buyText = this.context.getString(R.string.player_buy_current_video);
                indexOfBuyText = absoluteText.indexOf(buyText);
                if (indexOfBuyText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            case 6:
            case 15:
            case 16:
                // Types 6, 15 and 16 show the coupon text and map to tipType 3, which onBuyClick
                // handles on the buy-current-video path.
                this.tipType = 3;
                minutes = Math.round((float) time / 60000.0F);
                absoluteText = this.context.getString(R.string.player_tryseetip_use_coupon_content, new Object[]{Integer.valueOf(minutes).toString()});
                buyText = this.context.getString(R.string.player_use_coupon_watch);
                indexOfBuyText = absoluteText.indexOf(buyText);
                if (indexOfBuyText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            case 17:
                this.tipType = 4;
                minutes = Math.round((float) time / 60000.0F);
                // Here the minutes go in as an Integer and the login phrase as the second
                // argument, instead of a string of the minutes.
                absoluteText = this.context.getString(R.string.player_tryseetip_not_login_buy_tennis_vip, Integer.valueOf(minutes), this.context.getString(R.string.player_login_tennis_vip));
                loginText = this.context.getString(R.string.player_login_tennis_vip);
                indexOfLoginText = absoluteText.indexOf(loginText);
                if (indexOfLoginText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    // The login phrase carries the buy span, not loginClickSpan, so a tap runs
                    // onBuyClick with tipType 4, which leads to the tennis pay page.
                    tipSpan.setSpan(buy, indexOfLoginText, indexOfLoginText + loginText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    imageSpan = new CenteredImageSpan2(this.context, R.drawable.player_tennis_icon);
                    String holder = this.context.getString(R.string.player_buy_tennis_vip_icon);
                    int tennisIconIndex = absoluteText.indexOf(holder);
                    // Without the icon placeholder, the plain string is shown and the buy span
                    // built above is dropped.
                    if (tennisIconIndex == -1) {
                        this.tipText.setText(absoluteText);
                    } else {
                        // The icon replaces a two-character placeholder
                        int tennisIconEnd = tennisIconIndex + 2;
                        // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the placeholder
                        // join the image span.
                        tipSpan.setSpan(imageSpan, tennisIconIndex, tennisIconEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                        this.tipText.setText(tipSpan);
                        if (!this.tennisLtipShown) {
                            sendBlockPingback("vip_tennis_Ltips");
                            this.tennisLtipShown = true;
                        }

                    }
                }
                break;
            case 18:
                this.tipType = 5;
                minutes = Math.round((float) time / 60000.0F);
                // Same layout as type 17, but the phrase is the buy-tennis text, and the result is
                // tipType 5.
                absoluteText = this.context.getString(R.string.player_tryseetip_not_login_buy_tennis_vip, Integer.valueOf(minutes), this.context.getString(R.string.player_buy_tennis_vip));
                buyText = this.context.getString(R.string.player_buy_tennis_vip);
                indexOfBuyText = absoluteText.indexOf(buyText);
                if (indexOfBuyText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    imageSpan = new CenteredImageSpan2(this.context, R.drawable.player_tennis_icon);
                    String holder = this.context.getString(R.string.player_buy_tennis_vip_icon);
                    int tennisIconIndex = absoluteText.indexOf(holder);
                    if (tennisIconIndex == -1) {
                        this.tipText.setText(absoluteText);
                    } else {
                        // As in type 17, the icon covers two characters from the placeholder
                        // index.
                        int tennisIconEnd = tennisIconIndex + 2;
                        tipSpan.setSpan(imageSpan, tennisIconIndex, tennisIconEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                        this.tipText.setText(tipSpan);
                        if (!this.tennisLtipShown) {
                            sendBlockPingback("vip_tennis_Ltips");
                            this.tennisLtipShown = true;
                        }

                    }
                }
                break;
            case 19:
                // Types 19 and 20 both map to tipType 6, the sports purchase path. Type 19 also
                // carries a login phrase.
                this.tipType = 6;
                minutes = Math.round((float) time / 60000.0F);
                absoluteText = this.context.getString(R.string.player_sport_buy_vip_and_login_content, new Object[]{Integer.valueOf(minutes).toString()});
                buyText = this.context.getString(R.string.player_sport_buy_vip_button);
                loginText = this.context.getString(R.string.player_login);
                indexOfBuyText = absoluteText.indexOf(buyText);
                indexOfLoginText = absoluteText.indexOf(loginText);
                if (indexOfBuyText == -1 && indexOfLoginText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    if (indexOfBuyText != -1) {
                        tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (indexOfLoginText != -1) {
                        tipSpan.setSpan(login, indexOfLoginText, indexOfLoginText + loginText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            case 20:
                this.tipType = 6;
                minutes = Math.round((float) time / 60000.0F);
                absoluteText = this.context.getString(R.string.player_sport_buy_vip_content, new Object[]{Integer.valueOf(minutes).toString()});
                buyText = this.context.getString(R.string.player_sport_buy_vip_button);
                indexOfBuyText = absoluteText.indexOf(buyText);
                if (indexOfBuyText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            case 22:
                this.tipType = 7;
                // Types 22 and 23 ignore time, because these strings take no minute argument.
                absoluteText = this.context.getString(R.string.player_tryseetip_buy_paopao_vip);
                buyText = this.context.getString(R.string.player_unlock_for_watch);
                indexOfBuyText = absoluteText.indexOf(buyText);
                if (indexOfBuyText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    if (indexOfBuyText != -1) {
                        tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            case 23:
                this.tipType = 7;
                absoluteText = this.context.getString(R.string.player_tryseetip_buy_paopao_vip_and_login_content);
                buyText = this.context.getString(R.string.player_unlock_for_watch);
                loginText = this.context.getString(R.string.player_login);
                indexOfBuyText = absoluteText.indexOf(buyText);
                indexOfLoginText = absoluteText.indexOf(loginText);
                if (indexOfBuyText == -1 && indexOfLoginText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    if (indexOfBuyText != -1) {
                        tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (indexOfLoginText != -1) {
                        tipSpan.setSpan(login, indexOfLoginText, indexOfLoginText + loginText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            case 24:
            case 25:
                // Types 24 and 25 show the same text as types 4 and 5 but record tipType 10, which
                // onBuyClick groups with 2 on the buy-current-video path.
                this.tipType = 10;
                minutes = Math.round((float) time / 60000.0F);
                absoluteText = this.context.getString(R.string.player_tryseetip_buy_video_content, new Object[]{Integer.valueOf(minutes).toString()});
                buyText = this.context.getString(R.string.player_buy_current_video);
                indexOfBuyText = absoluteText.indexOf(buyText);
                if (indexOfBuyText == -1) {
                    this.tipText.setText(absoluteText);
                } else {
                    SpannableString tipSpan = new SpannableString(absoluteText);
                    tipSpan.setSpan(buy, indexOfBuyText, indexOfBuyText + buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.tipText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.tipText.setText(tipSpan);
                }
                break;
            // An unknown type leaves the tip text and tipType unchanged, but the box is still sent
            // to the host below.
            default:
                break;
        }
        // A transparent highlight stops a tapped span from flashing a selection background.
        this.tipText.setHighlightColor(this.context.getResources().getColor(android.R.color.transparent));
        // The tip and the operation row are not shown together by this path; showing a tip always
        // hides the row first.
        this.hideOperationUi();
        BoxHolder holder = new BoxHolder(102, this.tipText);
        if (this.config != null) {
            holder.calculator = this.config;
        }

        // The margin value matches the vertical-space index updateLayout uses: 2 for vertical full
        // screen and 3 otherwise.
        if (PlayTools.isVerticalFull(playerProvider.getViewportMode())) {
            holder.margin = 2;
        } else {
            holder.margin = 3;
        }

        ((TipsCallback) this.host).sendBoxMessage(holder);
    }

    /**
     * Writes the operation and countdown labels according to which buttons are visible. A null
     * label is shown as an empty string.
     */
    public final void updateTexts() {
        if (operationText == null) {
            operationText = "";
        }
        // Both buttons visible: the operation text gets a trailing space
        if (ViewUtils2.isVisible(operationButton) && ViewUtils2.isVisible(loginButton)) {
            operationText = operationText + " ";
            operationSpace.setVisibility(View.GONE);
            operationButton.setText(operationText);
        } else if (ViewUtils2.isVisible(operationButton) || ViewUtils2.isVisible(loginButton)) {
            operationSpace.setVisibility(View.VISIBLE);
            operationButton.setText(operationText);
        }

        if (countdownText == null) {
            countdownText = "";
        }
        // The countdown row follows the same rule as the main row: a trailing space only when its
        // login button is also visible.
        if (ViewUtils2.isVisible(countdownOperation) && ViewUtils2.isVisible(countdownLogin)) {
            countdownText += " ";
            countdownOperation.setText(countdownText);
        } else {
            countdownOperation.setText(countdownText);
        }
    }

    /**
     * Routes taps by view identity. Both buy buttons share onBuyClick and both login buttons share
     * the presenter's login. Nothing happens before a presenter is assigned.
     */
    @Override
    public void onClick(View v) {
        if (this.presenter == null) {
            return;
        }
        if (v == this.operationButton || v == this.countdownOperation) {
            this.onBuyClick();
        } else if (v == this.loginButton || v == this.countdownLogin) {
            // The login request goes to the presenter. This method opens no login page itself.
            this.presenter.performLogin();
            PlayerInfo playerInfo = playerProvider.getPlayerInfo();
            if (playerInfo != null) {
                PlayerInfoUtils.getFromPage(playerInfo.getStatistics());
                PlayerInfoUtils.getFromBlock(playerInfo.getStatistics());
            }
        }
    }
}
