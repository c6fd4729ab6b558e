/*
 * Implements the share API: starting shares, preparing share data, listing platforms, checking
 * availability, building share fragments and managing the share panel. Most share entry points
 * funnel into the static shareBean. It copies the bean's listeners and callbacks into the
 * ShareResultTransfer singleton, delivers a statistics event and sets global ShareUtils flags. It
 * then either hands "link" shares to a platform object or shows the panel. Because the result
 * listeners live in one shared object, each new share replaces the previous share's listeners.
 */
package app.share3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.zaldaza.SharedPrefsHelper;

import app.share.SharePopupController;
import app.share.ShareAuthorizer;
import app.share.ui.ShareFragment;
import app.share.ui.VipShareFragment;

import share.stats.ShareStatsRecorder;

import app.share.SharePlatformsHelper;
import app.share.ShareUtils;

import com.velreren.share.SharePanelActivity;
import com.velreren.share.ShareHelper;

import java.util.List;

import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.module.deliver.exbean.DeliverQosShareStatistics;
import org.velreren.video.module.icommunication.Callback;

import share.poster.CustomShareItemClickListener;
import share.poster.ShareResultTransfer;
import share.poster.SharePosterHelper;

import share.platform.AbsSharePlatform;
import org.velreren.net.NetLog;

import share2.ShareResultCallback;

import app.elvero.ElveRoUtils;

import share.log.ShareLog;

/**
 * ShareModule is the concrete subclass. The API methods here are final, so a subclass can change
 * only the module dispatch.
 */
public abstract class ShareModuleImpl extends ShareModuleHandler {
    /**
     * Key for the parcelled bean inside the "bundle" extra read by SharePanelActivity;
     * ShareModule.startSharePanel writes the same key as a literal.
     */
    static final String BUNDLE_KEY_BEAN = "bean";
    /**
     * One panel controller shared by shareBean, ShareModule.startSharePanel and
     * dismissShareDialog. It is null until first shown and reset to null on dismiss.
     */
    public static SharePopupController sharePanelHelper;

    /**
     * Each call overwrites the listener fields of the transfer, setting them to null when the bean
     * has none, so only the latest share's listeners receive results.
     */
    public static void shareBean(ShareBean bean, Callback<String> jsCallback) {
        ShareResultTransfer shareResultTransfer = ShareResultTransfer.instance;
        shareResultTransfer.shareResultListener = bean.getShareResultListener();
        bean.getDismissListener();
        shareResultTransfer.pendingShareListener = bean.getWrapperDismissListener();
        bean.getShareItemClickListener();
        shareResultTransfer.customItemClickListener = bean.getCustomizedShareItemClickListener();
        Callback<String> jsCustomCallback = bean.getCustomizedShareItemClickCallback();
        // A listener object supplied by the bean takes precedence; the JS-side callback is wrapped
        // only when no listener object was given.
        if (shareResultTransfer.customItemClickListener == null && jsCustomCallback != null) {
            shareResultTransfer.customItemClickListener = new CustomShareItemClickListener(jsCustomCallback);
        }
        shareResultTransfer.jsCallback = jsCallback;
        shareResultTransfer.resultCallback = bean.getNegativeFeedbackCallback();
        shareResultTransfer.extras = bean.getNegativeFeedbackParams();
        bean.getCompleteShareBeanListener();
        ShareLog.log("shareModule", "shareResultListener : " + shareResultTransfer.shareResultListener);
        // The statistics event carries the bean's rseat, c1, shrtp, shrtgt and location plus the
        // device fingerprint. It is delivered before any UI appears, link shares included.
        DeliverQosShareStatistics deliverQosShareStatistics = new DeliverQosShareStatistics();
        deliverQosShareStatistics.setRseat(bean.getRseat());
        deliverQosShareStatistics.setC1(bean.getShareC1());
        deliverQosShareStatistics.setShrtp(bean.getShrtp());
        deliverQosShareStatistics.setShrtgt(bean.getShrtgt());
        deliverQosShareStatistics.setS2(bean.getShareLocation());
        deliverQosShareStatistics.setDfp(ElveRoUtils.getFingerPrint());
        MessageDelivery.getInstance().deliver(QyContext.getAppContext(), deliverQosShareStatistics);
        // These global flags shape rendering: night mode is forced only for action 123, and PNG
        // output is chosen only when the bitmap URL ends with ".png". For example, "a/b.png" gives
        // true, while "a/b.PNG" or a blank URL gives false.
        ShareUtils.nightForced = bean.getAction() == 123;
        if (!ShareUtils.isBlank(bean.getBitmapUrl())) {
            ShareUtils.usePngFormat = bean.getBitmapUrl().endsWith(".png");
        } else {
            ShareUtils.usePngFormat = false;
        }
        // "link" shares skip the panel. The platform created for them prepares the share directly,
        // using the app context when the bean has none.
        if ("link".equals(bean.getPlatform())) {
            AbsSharePlatform sharePlatform = NetLog.create("link", bean);
            sharePlatform.prepareShare(bean.context == null ? QyContext.getAppContext() : bean.context, bean);
            return;
        }
        // need_report_ok_result in the share bundle forces the activity-based panel even from an
        // Activity context, as does any non-Activity context, null included.
        boolean netShare = bean.getShareBundle() != null && bean.getShareBundle().getBoolean("need_report_ok_result");
        if (netShare || !(bean.context instanceof Activity)) {
            ShareLog.log("shareModule", "create SharePanelActivity");
            // The launch uses the app context, which is why the NEW_TASK flag is set.
            Intent intent = new Intent(QyContext.getAppContext(), SharePanelActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putParcelable(BUNDLE_KEY_BEAN, bean);
            intent.putExtra("bundle", bundle);
            QyContext.getAppContext().startActivity(intent);
        } else {
            // The task id is recorded only on the popup path; the intent path leaves the previous
            // value in place.
            shareResultTransfer.taskId = ((Activity) bean.context).getTaskId();
            ThemeUtils.checkNightResource(bean.context);
            if (sharePanelHelper == null) {
                sharePanelHelper = new SharePopupController();
            }
            sharePanelHelper.show(bean);
        }
    }

    /**
     * 准备分享的数据
     *
     * @param shareId  分享的唯一id
     * @param shareTyp 分享类型
     * @param rpsge    页面参数
     * @param block    版块参数
     */
    @Override
    public final void initShareData(String shareId, int shareTyp, String rpsge, String block) {
        // Delegates with no config and no callback, so a request with invalid parameters fails
        // without any notice.
        initShareData(shareId, shareTyp, rpsge, block, null, null);
    }

    /**
     * 准备分享的数据
     */
    @Override
    public final String initShareDataV2(String shareId, int shareTyp, String rpsge, String block) {
        // Returns the request's string result, or an empty string when validation fails.
        return initShareDataV2(shareId, shareTyp, rpsge, block, null, null);
    }

    /**
     * 准备分享的数据
     *
     * @param shareId  分享的唯一id
     * @param shareTyp 分享类型
     * @param rpsge    页面参数
     * @param block    版块参数
     * @param callback 结果回调
     */
    @Override
    public final void initShareData(String shareId, int shareTyp, String rpsge, String block, Bundle config, Callback<ShareModuleData> callback) {
        ShareLog.log("shareModule", "shareId is  " + shareId + " shareType is " + shareTyp + " rpage is " + rpsge);

        // Invalid parameters are reported through onFail(null) when a callback exists. In that
        // case no timing starts and no request is made.
        if (!ShareUtils.isValidShareParam(shareTyp, shareId, rpsge)) {
            if (callback != null) {
                callback.onFail(null);
            }
        } else {
            // The stats singleton is reset for timing. Its key concatenates id and page, so
            // shareId "a1" with rpage "p" gives "a1p", and a later call overwrites the timing of
            // one still in flight.
            ShareStatsRecorder stats = ShareStatsRecorder.ShareStatsHolder.instance;
            stats.startTime = System.currentTimeMillis();
            stats.key = shareId + rpsge;
            stats.shareType = shareTyp;
            SharePosterHelper.requestShareData(shareId, shareTyp, rpsge, block, config, callback);
        }
    }

    /**
     * 准备分享的数据
     *
     * @param callback 结果回调
     */
    @Override
    public final String initShareDataV2(String shareId, int shareTyp, String rpsge, String block, Bundle config, Callback<ShareModuleData> callback) {
        ShareLog.log("shareModule", "shareId is  " + shareId + " shareType is " + shareTyp + " rpage is " + rpsge);

        // Mirrors initShareData but passes back requestShareData's return value; the empty string
        // below is returned only on a validation failure.
        if (!ShareUtils.isValidShareParam(shareTyp, shareId, rpsge)) {
            if (callback != null) {
                callback.onFail(null);
            }
        } else {
            ShareStatsRecorder stats = ShareStatsRecorder.ShareStatsHolder.instance;
            stats.startTime = System.currentTimeMillis();
            stats.key = shareId + rpsge;
            stats.shareType = shareTyp;
            return SharePosterHelper.requestShareData(shareId, shareTyp, rpsge, block, config, callback);
        }
        return "";
    }

    /**
     * 分享弹窗是否正在显示
     */
    @Override
    public final boolean isShareDialogShow() {
        return ShareHelper.sharing;
    }

    /**
     * transfer share action to share module
     *
     * @param bean
     */
    @Override
    public final void share(ShareBean bean) {
        // Passes no JS callback, so results reach only the listeners carried by the bean.
        shareBean(bean, null);
    }

    /**
     * 带回调的分享接口,用于分享成功失败的结果回调
     *
     * @param shareBean
     * @param callback
     */
    @Override
    public final void shareWithResult(ShareBean shareBean, Callback<String> callback) {
        // Action 130 reports through the wrapper dismiss listener, turning the integer result code
        // into its decimal string, so 0 becomes "0". Other actions wrap the callback as the share
        // result listener. In both cases the listener set here replaces whatever the bean held
        // before shareBean copies it into the transfer.
        if (shareBean.getAction() == 130) {
            shareBean.setWrapperDismissListener(resultCode -> callback.onSuccess(String.valueOf(resultCode)));
        } else {
            shareBean.setShareResultListener(new ShareResultCallback(callback));
        }
        shareBean(shareBean, null);
    }

    /**
     * 分享,支持js回调
     *
     * @param shareBean
     * @param callback
     */
    @Override
    public final void share(ShareBean shareBean, Callback<String> callback) {
        shareBean(shareBean, callback);
    }

    @Override
    public final void shareSingleVipPiece(ShareBean bean) {
        // Takes the same path as share(bean), with no JS callback.
        shareBean(bean, null);
    }

    /**
     * 获取所有默认分享平台
     */
    @Override
    public final List<String> getAllDefaultSharePlatforms(ShareBean shareBean) {
        // The platform-list queries use the app context rather than any context stored on the
        // bean.
        return SharePlatformsHelper.getAllSharePlatforms(QyContext.getAppContext(), shareBean);
    }

    /**
     * 获取支持图片分享的平台
     */
    @Override
    public final List<String> getAllImageSharePlatforms(ShareBean shareBean) {
        return SharePlatformsHelper.getSharePlatformsWithPaopao(QyContext.getAppContext(), shareBean);
    }

    /**
     * 获取支持GIF分享的平台
     */
    @Override
    public final List<String> getAllGifSharePlatforms(ShareBean shareBean) {
        return SharePlatformsHelper.getSharePlatforms(QyContext.getAppContext(), shareBean);
    }

    /**
     * 微信是否安装
     */
    @Override
    public final boolean isWechatSupportShare() {
        return SharePlatformsHelper.isWechatInstalled(QyContext.getAppContext());
    }

    @Override
    public final boolean isWechatPYQSupportShare() {
        // Unlike the install check above, this asks SharePlatformsHelper for a version test.
        return SharePlatformsHelper.isWechatVersionOk(QyContext.getAppContext());
    }

    /**
     * 是否是安装支付宝
     */
    @Override
    public final boolean isZfbSupportShare() {
        return SharePlatformsHelper.isAlipayInstalled(QyContext.getAppContext());
    }

    /**
     * whether qq supports to share or not
     */
    @Override
    public final boolean isQQSupportShare() {
        return SharePlatformsHelper.isQqAvailable(QyContext.getAppContext());
    }

    /**
     * 微博是否安装了
     */
    @Override
    public final boolean isWeiboSupportShare() {
        return SharePlatformsHelper.isWeiboAvailable(QyContext.getAppContext());
    }

    /**
     * 是否支持Facebook分享，当前始终为false
     */
    @Override
    public final boolean isFacebookSupportShare() {
        QyContext.getAppContext();
        boolean forced = ShareUtils.nightForced;
        return false;
    }

    /**
     * 是否支持Line分享，当前始终为false
     */
    @Override
    public final boolean isLineSupportShare() {
        QyContext.getAppContext();
        return false;
    }

    /**
     * get share Fragment
     *
     * @param shareBean
     */
    @Override
    public final Fragment getShareFragment(ShareBean shareBean) {
        // The fragment getters match ShareModule's action codes: this one matches 109, and the
        // next three match 113, 115 and 114.
        return ShareFragment.newInstance(shareBean, false);
    }

    @Override
    public final Fragment getShareFragmentWithoutSina(ShareBean shareBean) {
        return VipShareFragment.newInstance(shareBean, false, false);
    }

    @Override
    public final Fragment getShareFragmentForLandWithoutSina(ShareBean shareBean) {
        return VipShareFragment.newInstance(shareBean, false, true);
    }

    @Override
    public final Fragment getShareFragmentForLand(ShareBean shareBean) {
        return VipShareFragment.newInstance(shareBean, true, true);
    }

    /**
     * 关闭分享窗口
     */
    @Override
    public final void dismissShareDialog() {
        // Clearing the field makes the next show build a fresh controller; a second call does
        // nothing.
        if (sharePanelHelper != null) {
            sharePanelHelper.dismiss();
            sharePanelHelper = null;
        }
    }

    /**
     * 获取单行横向分享Fragment
     */
    @Override
    public final Fragment getSingleHorizontalFragment(ShareBean bean) {
        // Same fragment that actions 122 and 123 return in ShareModule.
        return ShareFragment.newInstance(bean, true);
    }

    /**
     * 判断快捷方式是否存在
     */
    @Override
    public final boolean isShortCutExists(Context context, String shortcut_id) {
        // A null context falls back to the app context.
        if (context == null) {
            context = QyContext.getAppContext();
        }
        return ShareUtils.isShortcutPinned(context, shortcut_id);
    }

    /**
     * 跳转到快捷方式权限设置
     *
     * @param context
     */
    @Override
    public final void jumpToOpenShortcutAuthority(Context context) {
        // Only an Activity can host the authorization request; any other context, null included,
        // does nothing.
        if (context instanceof Activity) {
            new ShareAuthorizer((Activity) context).request();
        }
    }

    /**
     * 处理微信分享的结果
     */
    @Override
    public final void handleWeixinShareResponse(int type) {
        // Forwards the result with an empty message, whereas action 117 passes the bean's
        // description.
        ShareHelper.onWeixinShareResult(type, "");
    }

    /**
     * 设置/获取 匿名开关入口
     */
    @Override
    public final boolean isAnonymousSwitchOpen() {
        return ShareUtils.isAnonymousSwitchOn();
    }

    /**
     * 设置/获取 匿名开关入口
     *
     * @param switchState
     */
    @Override
    public final void updateAnonymousSwitch(boolean switchState) {
        boolean forced = ShareUtils.nightForced;
        // Writes 1 for on and 0 for off under KEY_ANONYMOUS_SWITCH_VALUE in a dedicated preference
        // file.
        SharedPrefsHelper.putIntTo(QyContext.getAppContext(), "KEY_ANONYMOUS_SWITCH_VALUE", switchState ? 1 : 0, "com.velreren.share.sdk.preference", true);
    }
}
