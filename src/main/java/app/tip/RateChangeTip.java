/*
 * Shows the result of a playback-rate change. canBind branches on the presenter's rateIndex and
 * builds the message, adding the controller's creative text first on most paths. It stores the
 * styled text, the highlight ranges and tipType, then sets the title. onScreenModeChanged
 * reapplies those ranges with the sizes that the superclass has just recomputed. setupAnchor must
 * run before canBind because the branches dereference titleView and vipIcon; canBind returns false
 * only on two paths, both where the rate is enabled.
 */
package app.tip;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.videoview.R;

import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.context.QyContext;
import passport3.PassportHelper;
import video.piecemeal.PiecemealItem;
import player.base.sync.RateTipsPresenter;
import player.vip.text.VipTextSpans;
import player2.PlayerTrafficHelper;

import java.util.ArrayList;

public final class RateChangeTip extends BaseTip {

    /**
     * The fields below carry canBind's output (styled text, highlight ranges, tip type) so
     * onScreenModeChanged can restyle the same text later.
     */
    public TextView titleView;
    public ImageView vipIcon;
    public ImageView zqyhIcon;
    public SpannableStringBuilder vipLabelStrBuilder;
    public ArrayList labels;
    public int tipType;

    public RateChangeTip(Activity activity, View rootView, View parent) {
        super(activity, rootView, parent);
    }

    @Override
    public final void onScreenModeChanged(boolean fullScreen) {
        // The super call must come first: it sets boldTextSize, textSpace and textSize, which the
        // restyling below uses.
        super.onScreenModeChanged(fullScreen);
        if (fullScreen) {
            // The argument picks the landscape or the portrait VIP logo.
            vipIcon.setImageResource(R.drawable.player_landscape_piecemeal_bottom_vip_logo);
        } else {
            vipIcon.setImageResource(R.drawable.player_portrait_piecemeal_bottom_vip_logo);
        }
        VipTextSpans.applyRangeStyles(vipLabelStrBuilder, labels, boldTextSize, textSpace, tipType);
        titleView.setText(vipLabelStrBuilder);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public final void setupAnchor(@NonNull View anchor) {
        vipIcon = anchor.findViewById(R.id.vip_icon);
        zqyhIcon = anchor.findViewById(R.id.qylt_video_zqyh_icon);
        titleView = anchor.findViewById(R.id.tipChangeRateTitle);
        // Selecting the title after 200 ms lets it scroll if its layout uses marquee ellipsizing;
        // the null check covers a layout that has no such view.
        titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (titleView != null) {
                    titleView.setSelected(true);
                }
            }
        }, 200L);
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        // Items of any other type throw ClassCastException here.
        RateTipsPresenter historyEffectivePresenter = (RateTipsPresenter) item;
        switch (historyEffectivePresenter.rateIndex) {
            // Always returns true. The auto-rate name is the highlighted range, the VIP icon is
            // hidden and tipType becomes 3.
            case 1: { // changed to the automatic rate
                String subMessage;
                String autoRateDesc = activity.getString(R.string.player_rate_auto);
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append(controller.getCupidCreativeText(false));
                msgBuilder.append(activity.getString(R.string.player_chang_auto_rate_tip, autoRateDesc));
                subMessage = msgBuilder.toString();
                vipLabelStrBuilder = VipTextSpans.buildStyledText(activity, subMessage, autoRateDesc, boldTextSize, textSpace, false);
                labels = VipTextSpans.findHighlightRanges(msgBuilder.toString(), autoRateDesc);
                tipType = 3;
                vipIcon.setVisibility(View.GONE);
                if (titleView != null) {
                    titleView.setText(vipLabelStrBuilder);
                }
                return true;
            }
            case 3: { // changing to the HDR or Dolby Vision rate failed
                // Binds only with a selected rate that has a description. Otherwise the switch
                // breaks to the final return true and the previous text stays. HDR type 1 swaps in
                // one fixed resource name, types 2 and 4 swap in the player_rate_hdr name, and any
                // other type keeps the description.
                PlayerRate selectedRate = historyEffectivePresenter.selectedRate;
                if (selectedRate != null) {
                    String desc = selectedRate.getDescription();
                    if (desc != null) {
                        int rateHdrType = selectedRate.getHdrType();
                        if (rateHdrType == 1) {
                            desc = activity.getString(R.string.player_dolby_vision);
                        } else if (rateHdrType == 2 || rateHdrType == 4) {
                            desc = activity.getString(R.string.player_rate_hdr);
                        }
                        StringBuilder msgBuilder = new StringBuilder();
                        msgBuilder.append(QyContext.getAppContext().getString(R.string.code_rate_tip_changed_failed, desc));
                        // Built from the plain app context string, without the controller's
                        // creative text; tipType becomes 2.
                        vipLabelStrBuilder = VipTextSpans.buildHighlightedText(activity, msgBuilder.toString(), new String[]{desc}, boldTextSize, textSpace, 2, false);
                        labels = VipTextSpans.findHighlightRanges(msgBuilder.toString(), desc);
                        tipType = 2;
                        if (titleView != null) {
                            titleView.setText(vipLabelStrBuilder);
                        }
                        return true;
                    }
                }
                break;
            }
            case 2: { // Dolby Vision and Dolby audio opened
                // Both names are highlighted. Whether the window mode is allowed decides the VIP
                // icon's visibility and the last flag passed to buildHighlightedText, and tipType
                // becomes 1. A null result breaks to the final return true without touching the
                // title.
                String dvResultStr = activity.getString(R.string.player_dolby_vision);
                String mutilAudioStr = activity.getString(R.string.player_dolby_audio);
                StringBuilder msgDvBuilder = new StringBuilder();
                msgDvBuilder.append(activity.getString(R.string.code_rate_tip_opened_dv_and_dolby_vip, dvResultStr, mutilAudioStr));
                if (controller.isWindowModeAllowed()) {
                    vipIcon.setVisibility(View.VISIBLE);
                    vipLabelStrBuilder = VipTextSpans.buildHighlightedText(activity, msgDvBuilder.toString(), new String[]{dvResultStr, mutilAudioStr}, boldTextSize, textSpace, 1, true);
                } else {
                    vipIcon.setVisibility(View.GONE);
                    vipLabelStrBuilder = VipTextSpans.buildHighlightedText(activity, msgDvBuilder.toString(), new String[]{dvResultStr, mutilAudioStr}, boldTextSize, textSpace, 1, false);
                }
                labels = VipTextSpans.findHighlightRanges(msgDvBuilder.toString(), dvResultStr, mutilAudioStr);
                tipType = 1;
                if (vipLabelStrBuilder != null) {
                    titleView.setText(vipLabelStrBuilder);
                    return true;
                }
                break;
            }
            default: { // result of changing the rate
                PlayerRate currentRate = historyEffectivePresenter.currentRate;
                PlayerRate selectedRate = historyEffectivePresenter.selectedRate;
                StringBuilder msgBuilder;
                // With the rate enabled, a null selected rate returns false. rateName is the
                // selected rate's description, or the player_rate_js string when getRate() is 4,
                // so it can be null when the description is null.
                if (historyEffectivePresenter.isRateEnabled) {
                    if (selectedRate != null) {
                        Context appContext = QyContext.getAppContext();
                        msgBuilder = new StringBuilder();
                        String rateName = "";
                        if (TextUtils.isEmpty("")) {
                            rateName = selectedRate.getDescription();
                            if (selectedRate.getRate() == 4) {
                                rateName = appContext.getString(R.string.player_rate_js);
                            }
                        }
                        msgBuilder.append(controller.getCupidCreativeText(false));
                        // On a completed change the rate message is appended only on Wi-Fi or when
                        // mobile data is usable. Otherwise the text holds just the creative text,
                        // and rateName is still passed to styling and highlighting.
                        if (historyEffectivePresenter.isRateChanged) {
                            if (NetworkUtils.isWifiNetWork(activity)) {
                                msgBuilder.append(activity.getString(R.string.code_rate_changed_wifi_case, rateName));
                            } else if (PlayerTrafficHelper.isMobileFlowUsable()) {
                                msgBuilder.append(activity.getString(R.string.code_rate_changed_wifi_case, rateName));
                            }
                            vipLabelStrBuilder = VipTextSpans.buildStyledText(activity, msgBuilder.toString(), rateName, boldTextSize, textSpace, false);
                            labels = VipTextSpans.findHighlightRanges(msgBuilder.toString(), rateName);
                            tipType = 3;
                        } else {
                            vipIcon.setVisibility(View.GONE);
                            // Returns false with no text set when the name is null; the VIP icon
                            // is already hidden at that point.
                            if (rateName == null) {
                                return false;
                            }
                            // When the current and selected rates match, the plain failure text is
                            // set and the method returns early. vipLabelStrBuilder, labels and
                            // tipType keep their previous values.
                            if (PlayerRateUtils.isSamePlayerRate(currentRate, selectedRate)) {
                                msgBuilder.append(appContext.getString(R.string.code_rate_tip_changed_failed, rateName));
                                titleView.setText(msgBuilder);
                                return true;
                            }
                            String autoRate = activity.getString(R.string.player_auto_rate_360P);
                            // VIP styling needs both a VIP bitstream and a VIP user. The zqyh case
                            // appends a fixed literal and shows its icon instead of naming the
                            // rate in the template.
                            if (historyEffectivePresenter.selectedRate.isVipBitStream && PassportHelper.isVip()) {
                                vipIcon.setVisibility(View.VISIBLE);
                                if (PlayerRateUtils.isZqyhRate(historyEffectivePresenter.selectedRate)) {
                                    msgBuilder.append("已切换至");
                                    zqyhIcon.setVisibility(View.VISIBLE);
                                } else {
                                    String vipRateName = appContext.getString(R.string.code_rate_tip_changed_msg_vip, rateName);
                                    msgBuilder.append(vipRateName);
                                    zqyhIcon.setVisibility(View.GONE);
                                }
                                String subMessage = msgBuilder.toString();
                                vipLabelStrBuilder = VipTextSpans.buildStyledText(activity, subMessage, rateName, boldTextSize, textSpace, true);
                                labels = VipTextSpans.findHighlightRanges(msgBuilder.toString(), rateName);
                                tipType = 3;
                            } else {
                                zqyhIcon.setVisibility(View.GONE);
                                PlayerRate rate = historyEffectivePresenter.selectedRate;
                                // The auto template is used only when rateName equals the
                                // player_auto_rate_360P string exactly; any other name uses the
                                // changed-info template.
                                if (rateName.equals(autoRate)) {
                                    String code = appContext.getString(R.string.player_chang_auto_rate_tip, autoRate);
                                    msgBuilder.append(code);
                                } else {
                                    msgBuilder.append(appContext.getString(R.string.code_rate_tip_changed_info, rateName));
                                    if (rate != null) {
                                        rate.getRate();
                                    }
                                }
                                String subMessage = msgBuilder.toString();
                                vipLabelStrBuilder = VipTextSpans.buildStyledText(activity, subMessage, rateName, boldTextSize, textSpace, false);
                                if (rate != null) {
                                    rate.getRate();
                                }
                                labels = VipTextSpans.findHighlightRanges(msgBuilder.toString(), rateName);
                                tipType = 3;
                            }
                        }
                        titleView.setText(vipLabelStrBuilder);
                        return true;
                    }
                    return false;
                } else {
                    // When the rate is not enabled, the tip announces a change in progress, and
                    // the creative text is requested with true. A null selected rate breaks to the
                    // final return true and the previous text stays.
                    if (selectedRate != null) {
                        Context appContext = QyContext.getAppContext();
                        int selectedRateInt = selectedRate.getRate();
                        msgBuilder = new StringBuilder();
                        msgBuilder.append(controller.getCupidCreativeText(true));
                        String rateName = "";
                        if (TextUtils.isEmpty("")) {
                            rateName = selectedRate.getDescription();
                            // An empty description falls back to the resource name that
                            // getRateResId gives for the integer rate, and rate 4 still overrides
                            // both.
                            if (TextUtils.isEmpty(rateName)) {
                                rateName = appContext.getString(PlayerRateUtils.getRateResId(selectedRateInt));
                            }
                            if (selectedRate.getRate() == 4) {
                                rateName = appContext.getString(R.string.player_rate_js);
                            }
                        }
                        vipIcon.setVisibility(View.GONE);
                        String str = activity.getString(R.string.player_auto_rate_360P);
                        if (selectedRate.isVipBitStream) {
                            // A VIP bitstream gets the VIP styling only if the window mode is
                            // allowed. For a zqyh rate the name is left out of the text and the
                            // zqyh icon stands in for it.
                            if ((controller != null) && controller.isWindowModeAllowed()) {
                                vipIcon.setVisibility(View.VISIBLE);
                                msgBuilder.append("正在切换至会员专享的 ");
                                if (PlayerRateUtils.isZqyhRate(selectedRate)) {
                                    zqyhIcon.setVisibility(View.VISIBLE);
                                } else {
                                    msgBuilder.append(rateName);
                                    zqyhIcon.setVisibility(View.GONE);
                                }
                                String subMessage = msgBuilder.toString();
                                vipLabelStrBuilder = VipTextSpans.buildStyledText(activity, subMessage, rateName, boldTextSize, textSpace, true);
                            } else {
                                vipIcon.setVisibility(View.GONE);
                                String vipSwtichChangeRate = appContext.getString(R.string.code_rate_tip_changing_info, rateName);
                                msgBuilder.append(vipSwtichChangeRate);
                                String subMessage = msgBuilder.toString();
                                vipLabelStrBuilder = VipTextSpans.buildStyledText(activity, subMessage, rateName, boldTextSize, textSpace, false);
                            }
                        } else {
                            zqyhIcon.setVisibility(View.GONE);
                            // Same exact comparison with the player_auto_rate_360P string as in
                            // the enabled branch, here choosing the changing-auto template.
                            if (rateName.equals(str)) {
                                String autoChangeRate = appContext.getString(R.string.player_changing_auto_rate_tip, str);
                                msgBuilder.append(autoChangeRate);
                            } else {
                                String modifyChangeResult = appContext.getString(R.string.code_rate_tip_changing_info, rateName);
                                msgBuilder.append(modifyChangeResult);
                            }
                            String subMessage = msgBuilder.toString();
                            vipLabelStrBuilder = VipTextSpans.buildStyledText(activity, subMessage, rateName, boldTextSize, textSpace, false);
                        }
                        labels = VipTextSpans.findHighlightRanges(msgBuilder.toString(), rateName);
                        tipType = 3;
                        titleView.setText(vipLabelStrBuilder);
                        return true;
                    }
                }
                break;
            }
        }
        // Reached by the breaks in cases 2 and 3 and in the not-enabled branch with no selected
        // rate, so those paths also report that the item binds.
        return true;
    }

}
