/*
 * Routes module-bus requests for the share module. A ShareBean that carries the expected module id
 * is dispatched by its action code either to a query that returns data (platform lists,
 * availability flags, share fragments) or to a command (start a share, toggle debug flags, forward
 * a result, close the panel, upload a share code). Any other ModuleBean falls through to the
 * superclass. Commands reach ShareModuleImpl's static shareBean and its static sharePanelHelper,
 * so the static startSharePanel entry and instance calls share the same panel state.
 */
package app.share3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.zaldaza.SharedPrefsHelper;
import app.zaldaza.ShareReporter;

import app.share.SharePopupController;
import app.share.ui.ShareFragment;
import app.share.ui.VipShareFragment;

import app.ui.util.AppUtils;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.SharePanelActivity;
import com.velreren.share.ShareHelper;

import debug.DebugLog;

import app.share.toast.ShareToast;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.share.bean.ShareParams;
import org.velreren.video.module.api.IShareApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

import share.debug.DebugFlags;
import share.log.ShareLog;
import share.poster.ShareRelationship;
import share.poster.ShareResultTransfer;

/**
 * API接口类
 */
@org.velreren.annotation.module.Module(api = IShareApi.class, value = "share", v2 = true)
public final class ShareModule extends ShareModuleImpl {
    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single ShareModule,
     * only when instance is first read. Class initialization is thread-safe, so no locking is
     * needed.
     */
    public static final class InstanceHolder {
        public static final ShareModule instance = new ShareModule();
    }

    /**
     * Answers synchronous queries. A ShareBean whose module differs from 25165824 yields null
     * rather than reaching the superclass, and so does an unknown action. Results are cast
     * unchecked to V; for example, action 106 returns a boxed Boolean, so a caller that assigns it
     * to another type gets a ClassCastException at its own assignment.
     */
    @Override
    @Nullable
    public final <V> V getDataFromModule(ModuleBean moduleBean) {
        if (moduleBean instanceof ShareBean) {
            ShareBean bean = (ShareBean) moduleBean;
            if (bean.getModule() != 25165824) {
                return null;
            }
            // The fragment actions differ only in the flags they pass. 113, 119, 115 and 114 cover
            // the four combinations of VipShareFragment's two booleans, while 122 and 123 both
            // build the same ShareFragment with true.
            switch (bean.getAction()) {
                case 108:
                    return (V) getAllDefaultSharePlatforms(bean);
                case 111:
                    return (V) getAllImageSharePlatforms(bean);
                case 112:
                    return (V) getAllGifSharePlatforms(bean);
                case 106:
                    return (V) (Boolean) isWechatSupportShare();
                case 107:
                    return (V) (Boolean) isWechatPYQSupportShare();
                case 104:
                    return (V) (Boolean) isZfbSupportShare();
                case 102:
                    return (V) (Boolean) isQQSupportShare();
                case 103:
                    return (V) (Boolean) isWeiboSupportShare();
                case 101:
                    return (V) (Boolean) isFacebookSupportShare();
                case 105:
                    return (V) (Boolean) isLineSupportShare();
                case 109:
                    return (V) ShareFragment.newInstance(bean, false);
                case 113:
                    return (V) VipShareFragment.newInstance(bean, false, false);
                case 119:
                    return (V) VipShareFragment.newInstance(bean, true, false);
                case 115:
                    return (V) VipShareFragment.newInstance(bean, false, true);
                case 114:
                    return (V) VipShareFragment.newInstance(bean, true, true);
                case 122:
                    return (V) ShareFragment.newInstance(bean, true);
                case 123:
                    return (V) ShareFragment.newInstance(bean, true);
                default:
                    return null;
            }
        }
        // Non-share beans are left to the parent handler.
        return super.getDataFromModule(moduleBean);
    }

    /**
     * Share beans are rerouted to the two-argument form with a null callback, so shares started
     * this way carry no JS callback.
     */
    @Override
    public final void sendDataToModule(ModuleBean moduleBean) {
        if (moduleBean instanceof ShareBean) {
            sendDataToModule(moduleBean, null);
        } else {
            super.sendDataToModule(moduleBean);
        }
    }

    /**
     * Executes commands. Beans for another module are dropped without invoking the callback, and
     * unknown actions are only logged.
     */
    @Override
    public final <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        if (moduleBean instanceof ShareBean) {
            ShareBean bean = (ShareBean) moduleBean;
            if (bean.getModule() != 25165824) {
                return;
            }
            switch (bean.getAction()) {
                // Three actions start a share through the same path; shareBean forces night mode
                // only when the action is 123. The callback is cast unchecked to Callback<String>.
                case 100:
                case 110:
                case 123:
                    shareBean(bean, (Callback<String>) callback);
                    break;
                case 116:
                    // The toggle is chosen by substring checks made in order, so a payload
                    // containing both ".open" and ".close" only opens. ".open" also enables
                    // DebugLog, while ".close" clears only the debug flag. ".test" and ".untest"
                    // switch the simulated-failure flag.
                    String exjson = bean.getExJson();
                    if (exjson.contains(".open")) {
                        DebugFlags.debugEnabled = true;
                        DebugLog.setEnabled(true);
                        ShareToast.show(QyContext.getAppContext(), "分享调试已开启");
                    } else if (exjson.contains(".close")) {
                        DebugFlags.debugEnabled = false;
                        ShareToast.show(QyContext.getAppContext(), "分享调试已关闭");
                    } else if (exjson.contains(".test")) {
                        DebugFlags.traceEnabled = true;
                        ShareToast.show(QyContext.getAppContext(), "分享进入测试模拟失败模式");
                    } else if (exjson.contains(".untest")) {
                        DebugFlags.traceEnabled = false;
                        ShareToast.show(QyContext.getAppContext(), "分享退出测试模拟失败模式");
                    }
                    break;
                case 117:
                    // For this action the extra JSON field holds the numeric result code, parsed
                    // by NumberUtils, and the bean's description is passed as the message.
                    ShareHelper.onWeixinShareResult(NumberUtils.parseInt(bean.getExJson()), bean.getDes());
                    break;
                case 118:
                    dismissShareDialog();
                    break;
                case 124:
                    // The share-code switch defaults to true when nothing has been stored.
                    boolean enable = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "SHARE_CODE_ENABLE", true);
                    DebugLog.debug("ShareRelationshipModel", "uploadShareCode SHARE_CODE_ENABLE enable is " + enable );
                    // Without a share bundle, nothing is reported or fetched.
                    if (bean.getShareBundle() == null) return;
                    String _psc =  bean.getShareBundle().getString("psc","");
                    String subtype =  bean.getShareBundle().getString("subtype","");
                    String appRefer =  bean.getShareBundle().getString("appRefer","");
                    // subtype and appRefer are copied into rpage and block before reporting so the
                    // report carries them. The report is sent even when psc is empty or the switch
                    // is off; only the fetch needs both.
                    bean.setRpage(subtype);
                    bean.setBlock(appRefer);
                    ShareReporter.reportShare(bean, "31", "", "");
                    if (StringUtils.isEmpty(_psc) || !enable) return;
                    DebugLog.debug("ShareRelationshipModel", "uploadShareCode _psc is " + _psc);
                    ShareRelationship.fetchShareCode("4373", _psc, null);
                    break;
                default:
                    ShareLog.log("ShareModule--ShareResultTransfer:", "action is not useful, Action now is: ", String.valueOf(bean.getAction()));
                    break;
            }
        } else {
            super.sendDataToModule(moduleBean, callback);
        }
    }

    @Override
    public final String getModuleName() {
        return "share";
    }

    /**
     * Opens the share panel from ShareParams. The params' result callback and listener are stored
     * on the ShareResultTransfer singleton before the panel shows, so a later result finds them.
     * Unlike shareBean, this path sets no shareResultListener and sends no statistics, so the log
     * shows whatever listener an earlier share left behind.
     */
    public static void startSharePanel(Context context, ShareParams shareParams) {
        ShareBean bean = AppUtils.buildShareBean(context, shareParams);
        bean.context = context;

        ShareResultTransfer shareResultTransfer = ShareResultTransfer.instance;
        shareResultTransfer.shareParamsCallback = shareParams.resultCallback;
        shareResultTransfer.shareParamsListener = shareParams.callback;
        ShareLog.log("ShareModule--ShareResultTransfer:", "shareResultListener : " + shareResultTransfer.shareResultListener);
        // An Activity context reuses or creates the shared popup controller. Any other context
        // launches SharePanelActivity with the bean parcelled under "bean" inside a "bundle"
        // extra.
        if (context instanceof Activity) {
            if (sharePanelHelper == null) {
                sharePanelHelper = new SharePopupController();
            }
            sharePanelHelper.show(bean);
        } else {
            Intent intent = new Intent(context, SharePanelActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean",bean);
            intent.putExtra("bundle", bundle);
            // With a null context nothing is launched, but the transfer fields set above stay in
            // place.
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
