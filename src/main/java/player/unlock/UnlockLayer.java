/*
 * Builds the episode-unlock overlay and turns its button clicks into purchase events for the
 * presenter. initView inflates the layout, wires the back arrow to presenter layer type 1, blocks
 * touches from falling through and sends a display pingback. renderWithData then reads a BuyInfo,
 * picks the single, all and VIP purchase ids by BuyData type, and switches between a buy-VIP
 * layout and a single/all button layout filled with cover texts. UnlockClickListener reads those
 * ids back on a click, forwards a Bundle through presenter.onDataChanged and sends a click
 * pingback. show and hide attach and detach the container in the parent view.
 */
package player.unlock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.velreren.baselib.utils.CollectionUtils;
import com.velreren.baselib.utils.StringUtils;
import com.video.ui.playermasklayer.R;

import debug.DebugLog;

import java.util.HashMap;
import java.util.Iterator;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;

import passport3.PassportHelper;
import player.pingback.PlayerPingbackController;

public final class UnlockLayer extends AbsPelraVoLayer implements BuyInfoRenderer {

    /**
     * Purchase ids filled by renderWithData from BuyData entries of type 0, 2 and 1 respectively,
     * then read by UnlockClickListener when a button is clicked.
     */
    public String singlePid;
    public String allPid;
    public String vipPid;
    /**
     * Set together with vipPid from a type 1 entry; unlike the pids it is not cleared at the start
     * of renderWithData, so it keeps an earlier value when the new list has no type 1 entry.
     */
    public String serviceCode;
    /**
     * Copied from BuyInfo.episodeUnLockable; 3 selects the buy-VIP layout, and the value is passed
     * on in the single and all purchase bundles.
     */
    public int episodeUnlockable;
    public boolean isVip;

    public TextView singleText;
    public TextView allText;
    public RelativeLayout buttonLayout;
    public TextView buyVipText;
    public TextView singlePromotionTip;
    public TextView allPromotionTip;
    public TextView buyVipPromotionTip;
    public TextView loginText;
    public TextView titleText;

    public AbsPelraVoLayerPresenter presenter;
    /**
     * Must be set before renderWithData, which installs it on the four clickable texts; a null
     * value leaves those texts with no click action.
     */
    public UnlockClickListener clickListener;

    /**
     * Returns true for every touch the container itself receives, so touches on empty areas of the
     * overlay do not reach views beneath it; child views still get their own touches first.
     */
    public static final class TouchBlocker implements View.OnTouchListener {

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    /**
     * Click pingback: t is 20 and rseat names the button, one of advancelayer_one,
     * advancelayer_set or advancelayer_vip.
     */
    public static void sendRseatPingback(final UnlockLayer unlockLayer, String rSeat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rseat", rSeat);

        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }


    @Override
    public final void initView() {
        Context context = mContext;
        // With no context nothing is inflated and the view fields stay null, so renderWithData,
        // which writes to them, needs this method to have run with a context.
        if (context == null) {
            return;
        }
        mViewContainer = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.qiyi_sdk_player_mask_layer_unlock, null);
        mBackImg = (ImageView) mViewContainer
                .findViewById(R.id.player_msg_layer_buy_info_back);
        this.titleText = (TextView) mViewContainer
                .findViewById(R.id.unlock_title);
        this.buttonLayout = (RelativeLayout) mViewContainer
                .findViewById(R.id.unlock_btn_layout);
        this.singleText = (TextView) mViewContainer
                .findViewById(R.id.unlock_single_text);
        this.singlePromotionTip = (TextView) mViewContainer
                .findViewById(R.id.unlock_single_promotion_tip);
        this.allText = (TextView) mViewContainer
                .findViewById(R.id.unlock_all_text);
        this.allPromotionTip = (TextView) mViewContainer
                .findViewById(R.id.unlock_all_promotion_tip);
        this.buyVipText = (TextView) mViewContainer
                .findViewById(R.id.buy_vip_text);
        this.buyVipPromotionTip = (TextView) mViewContainer
                .findViewById(R.id.buy_vip_promotion_tip);
        this.loginText = (TextView) mViewContainer
                .findViewById(R.id.login_to_see_text);
        // presenter is read at click time, so setPresenter may come after initView but must come
        // before the first back click.
        mBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                presenter.onLayerTypeChanged(1);
            }
        });
        this.mViewContainer.setOnTouchListener(new TouchBlocker());
        // Display pingback with t 21 and block advancelayer, sent on each initView call.
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("block", "advancelayer");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    @Override
    public final boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public final void renderWithData(BuyInfo data) {
        UnlockClickListener listener = this.clickListener;
        DebugLog.infoFormat("PlayerUnlockLayer", new Object[]{" renderWithData:", data});
        // data must be non-null; any nonzero vipType counts as VIP.
        this.isVip = data.vipType != 0;
        this.episodeUnlockable = data.episodeUnLockable;
        // Pids are cleared first so values from an earlier BuyInfo don't survive; with an empty or
        // null list all three stay null.
        this.vipPid = this.allPid = this.singlePid = null;
        if (!CollectionUtils.isEmpty(data.mBuyDataList)) {
            Iterator iterator = data.mBuyDataList.iterator();

            while (iterator.hasNext()) {
                BuyData buyData = (BuyData) iterator.next();
                // Type 0 is single, 1 VIP, 2 all; other types are skipped, and for a repeated type
                // the later entry wins, e.g. two type 0 entries leave the second pid.
                if (buyData.type == 0) {
                    this.singlePid = buyData.pid;
                } else if (buyData.type == 1) {
                    this.vipPid = buyData.pid;
                    this.serviceCode = buyData.serviceCode;
                } else if (buyData.type == 2) {
                    this.allPid = buyData.pid;
                }
            }
        }

        BuyInfo.Cover coverData = null;
        // coverData ends up null when either newPromotionTips or its cover is missing; every later
        // use checks for that.
        if (data.newPromotionTips == null || (coverData = data.newPromotionTips.cover) == null) {
            coverData = null;
        }
        mContext.getResources();
        // Visibility 0 is VISIBLE and 8 is GONE. With episodeUnLockable 3 only the buy-VIP text
        // and its tip show and the title comes from unlockedText; singleText and allText keep
        // their earlier text.
        if (data.episodeUnLockable == 3) {
            this.buyVipText.setVisibility(0);
            this.buttonLayout.setVisibility(8);
            if (coverData == null || StringUtils.isEmpty(coverData.vipText)) {
                this.buyVipPromotionTip.setVisibility(8);
            } else {
                this.buyVipPromotionTip.setText(coverData.vipText);
                this.buyVipPromotionTip.setVisibility(0);
            }

            String unlockedTitle = coverData != null ? coverData.unlockedText : null;
            this.titleText.setText(unlockedTitle);
        } else {
            this.buyVipText.setVisibility(8);
            this.buyVipPromotionTip.setVisibility(8);
            this.buttonLayout.setVisibility(0);
            if (coverData == null || StringUtils.isEmpty(coverData.tvodText)) {
                this.singlePromotionTip.setVisibility(8);
            } else {
                this.singlePromotionTip.setText(coverData.tvodText);
                this.singlePromotionTip.setVisibility(0);
            }

            // The all-episodes button and its tip are hidden when no type 2 pid was found.
            if (StringUtils.isEmpty(this.allPid)) {
                this.allText.setVisibility(8);
                this.allPromotionTip.setVisibility(8);
            } else {
                this.allText.setVisibility(0);
                if (coverData == null || StringUtils.isEmpty(coverData.setText)) {
                    this.allPromotionTip.setVisibility(8);
                } else {
                    this.allPromotionTip.setText(coverData.setText);
                    this.allPromotionTip.setVisibility(0);
                }
            }

            String allButtonText = null;
            String singleButtonText = null;
            String title = null;
            // VIP users get setTvodText, tvodBtn and setBtn; others get the VIP package texts.
            // Without coverData the title and both button texts become null.
            if (this.isVip) {
                if (coverData != null) {
                    title = coverData.setTvodText;
                    singleButtonText = coverData.tvodBtn;
                    allButtonText = coverData.setBtn;
                }
            } else if (coverData != null) {
                title = coverData.vipUnlockText;
                singleButtonText = coverData.vipTvodPkgBtn;
                allButtonText = coverData.vipSetPkgBtn;
            }

            this.titleText.setText(title);
            this.singleText.setText(singleButtonText);
            this.allText.setText(allButtonText);
        }

        // The login prompt shows only when the user is not logged in.
        this.loginText.setVisibility(PassportHelper.isLogin() ? 8 : 0);
        this.loginText.setOnClickListener(listener);
        this.singleText.setOnClickListener(listener);
        this.allText.setOnClickListener(listener);
        this.buyVipText.setOnClickListener(listener);
    }

    public UnlockLayer(ViewGroup parentView, QYPelraVoLayerConfig config) {
        super(parentView, config);
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (AbsPelraVoLayerPresenter) presenter;
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        // Hiding first resets any earlier attachment; the container is then removed from any
        // current parent because addView throws IllegalStateException for a view that already has
        // one. -1 is MATCH_PARENT for both sizes, and mIsShowing becomes true only when a parent
        // view exists.
        if (null != this.mViewContainer) {
            this.hide();
            super.show();
            if (null != this.mParentView) {
                ViewGroup viewGroup = (ViewGroup) mViewContainer.getParent();
                if (null != viewGroup) {
                    viewGroup.removeView(this.mViewContainer);
                }

                this.mParentView.addView(this.mViewContainer, new ViewGroup.LayoutParams(-1, -1));
                this.mIsShowing = true;
            }
        }
    }

    @Override
    public void hide() {
        // Acts only when shown into a parent, so a second hide call does nothing.
        if (null != this.mParentView && true == this.mIsShowing) {
            this.mParentView.removeView(this.mViewContainer);
            this.mIsShowing = false;
        }
    }

    /**
     * Maps each button id to a presenter event: single and all send 36 with their pid, a fixed
     * per-button fc code, subType 1 or 2 and episodeUnLockable; buy-VIP sends 18 with vipPid, its
     * own fc and serviceCode; login calls onLayerTypeChanged(19). Other ids do nothing, and
     * layer.presenter must be set before any click.
     */
    public static final class UnlockClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            String fc;
            Bundle buyData;
            if (v.getId() == R.id.unlock_single_text) {
                buyData = new Bundle();
                buyData.putString("pid", layer.singlePid);
                fc = "82ae692168811b79";
                buyData.putString("fc", fc);
                buyData.putInt("subType", 1);
                buyData.putInt("episodeUnLockable", layer.episodeUnlockable);
                layer.presenter.onDataChanged(36, buyData);
                sendRseatPingback(layer, "advancelayer_one");
            } else if (v.getId() == R.id.unlock_all_text) {
                buyData = new Bundle();
                buyData.putString("pid", layer.allPid);
                fc = "ba40661454afa076";
                buyData.putString("fc", fc);
                buyData.putInt("subType", 2);
                buyData.putInt("episodeUnLockable", layer.episodeUnlockable);
                layer.presenter.onDataChanged(36, buyData);
                sendRseatPingback(layer, "advancelayer_set");
            } else if (v.getId() == R.id.login_to_see_text) {
                layer.presenter.onLayerTypeChanged(19);
            } else if (v.getId() == R.id.buy_vip_text) {
                buyData = new Bundle();
                buyData.putString("pid", layer.vipPid);
                fc = "a2ccf416129e6704";
                buyData.putString("fc", fc);
                buyData.putString("serviceCode", layer.serviceCode);
                layer.presenter.onDataChanged(18, buyData);
                sendRseatPingback(layer, "advancelayer_vip");
            }

        }
        public final UnlockLayer layer;
        public UnlockClickListener(UnlockLayer layer) {
            this.layer = layer;
        }

    }
}
