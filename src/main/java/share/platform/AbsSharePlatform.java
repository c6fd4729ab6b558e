/*
 * Runs the common share pipeline for a channel before the subclass's own share call. prepareShare
 * fills in default text and tags where the share data came from. It also stops blocked shares and
 * may refetch fallback data. dispatchShare checks that the channel is enabled and permitted,
 * reports the share and consumes a token from the bundle. It then picks one of three routes: a
 * command-word request, a share-data request, or shareOrShowCode, which adds tracking params and
 * may fetch a share code before shareSafely calls share. Several routes hand the bean and this
 * platform to an async callback object and return early.
 */
package share.platform;

import share.flags.ShareFlags;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.ShareReporter;
import app.zaldaza.SharedPrefsHelper;
import app.command.CommandContext;
import app.share.SharePlatformsHelper;
import app.share.ShareTaskCallback;
import app.share.ShareTaskRequester;
import app.share.ShareToastUtils;
import app.share.ShareUtils;
import app.share.TaskCompleteRunnable;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.net.adapter.HttpRequest;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import debug.DebugLog;
import login.ShareDataCallback;
import network2.NetworkTypeUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.context.QyContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import share.config.ShareConfig;
import share.log.ShareLog;
import share.poster.CommandJsonParser;
import share.poster.CommandWordCallback;
import share.poster.PosterResponseParser;
import share.poster.ShareRelationship;
import share.poster.ShareResultTransfer;
import share.poster.SharePosterHelper;
import share.stats.ShareStatsRecorder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class AbsSharePlatform {
    /**
     * Entry point for a share. Defaults and source tagging apply only to share types 0, 1 and 5.
     * The method ends in one of four ways: a block toast, a debug rpage toast, a fallback refetch,
     * or dispatchShare.
     */
    public final void prepareShare(final Context context, final ShareBean bean) {
        // Source tag written into the bundle. "0" means another share type. "1" means same session
        // or vip-give. "2" means no pre-request was recorded. "3" means the pre-request matches
        // this tvid and rpage. "4" means the pre-request was for another tvid or rpage.
        String ShareDataFromSource = "0";

        // Stays -1 unless a recorder start time is used; otherwise it holds the milliseconds
        // elapsed since recorder.startTime.
        long initToShareTime = -1;
        boolean alreadySubmitModuleData = false;

        if (bean.getShareType() == 0 || bean.getShareType() == 1 || bean.getShareType() == 5) {
            if (TextUtils.isEmpty(bean.getTitle())) {
                bean.setTitle(context.getResources().getString(R.string.share_webpage_default_title));
                // The common weibo title is turned off whenever the default title is substituted.
                bean.setAddWeiboCommonTitle(false);
            }
            if (TextUtils.isEmpty(bean.getDes())) {
                bean.setDes(context.getResources().getString(R.string.share_default_des));
            }

            final ShareStatsRecorder recorder = ShareStatsRecorder.ShareStatsHolder.instance;
            // Vip-give shares never count as the same session, so they never take module data
            // here.
            boolean isSameSession = !bean.isVipGive() && ShareUtils.isSameShareSession(bean.getShareBundle(), bean.getTvid(), bean.getRpage(), bean.getShareDataRequestId());
            if (isSameSession) {  // 同一分享会话，使用模块数据
                ShareDataFromSource = "1";
                // Returns true when module data supplied a platform URL. dispatchShare then
                // reapplies it, and shareOrShowCode skips tracking params and the share code.
                alreadySubmitModuleData = applyPlatformData(bean, recorder.moduleData);
                initToShareTime = System.currentTimeMillis() - recorder.startTime;
            } else {
                String tvid = recorder.key;
                long startTime = recorder.startTime;
                if (bean.isVipGive()) {
                    ShareDataFromSource = "1";
                    initToShareTime = System.currentTimeMillis() - recorder.startTime;
                } else if (StringUtils.isEmpty(tvid) && startTime <= 0) {
                    ShareDataFromSource = "2";
                } else if (tvid.equals(bean.getTvid() + bean.getRpage())) {
                    ShareDataFromSource = "3";  // 使用预请求数据
                    initToShareTime = System.currentTimeMillis() - recorder.startTime;
                } else {
                    ShareDataFromSource = "4";  // 预请求数据与本次分享不一致
                    initToShareTime = System.currentTimeMillis() - recorder.startTime;
                }
            }
        }
        ShareLog.log("AbsSharePlatform", "share data info is  : dataFromSource is " + ShareDataFromSource + " initToShareTime is " + initToShareTime);
        ShareLog.log("AbsSharePlatform",
                "share tvid is " + bean.getTvid() + " requestId is " + bean.getShareDataRequestId() + " rpage is " + bean.getRpage());

        // 拦截分享
        if (ShareHelper.isShareBlocked(bean)) {
            ShareLog.log("AbsSharePlatform", "share is block");
            if (context == null) {
                return;
            }
            // 优先使用 bean 中的提示信息
            String blockTips = bean.getBlockShareTipMsg();
            if (ShareUtils.isBlank(blockTips)) {
                blockTips = context.getString(R.string.share_block_tips_default_msg);
            }
            ShareToastUtils.showToast(context, blockTips);
            return;
        }

        // 是否对外提供了rpage --> 建议外面可以提供rpage
        if (ShareLog.isEnabled() && ShareFlags.instance.enabled && SharedPrefsHelper.getBoolean(context, "SHARE_BLOCK_NOT_RPAGE", true)) {
            // debug 模式请传入rpage给到我们
            String rpage = ShareHelper.resolveRpage(bean);
            if (StringUtils.isEmpty(rpage) || "undefinition_page".equals(rpage)) {
                ShareToastUtils.showToast(QyContext.getAppContext(), "需要传递 rpage 值给分享，如未传后续将影响功能使用");
                return;
            }
        }

        // 分享数据来源标记
        Bundle bundle = bean.getShareBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("share_data_from_source", ShareDataFromSource);
        bundle.putString("KEY_INIT_TO_SHARE_TIME", "" + initToShareTime);
        bean.setShareBundle(bundle);

        // dispatchShare's failure branch appends lastUrl to its result and log, so it is reset at
        // the start of each share.
        ShareReporter.lastUrl = "";
        ShareLog.log("AbsSharePlatform", "share url is " + bean.getUrl());
        ShareLog.log("AbsSharePlatform", "share bitmap url is " + bean.getBitmapUrl());

        // Only pre-requested data ("3") triggers a refetch, and only with the share_data_fallback
        // pref set to "1" and a recorded fallbackUrl. The share then continues inside
        // ShareRetryCallback instead of calling dispatchShare here.
        if ("3".equals(ShareDataFromSource)) {
            Context appContext = QyContext.getAppContext();
            if (ShareFlags.instance.enabled && "1".equals(SharedPrefsHelper.getString(appContext, "share_data_fallback", "0"))) {
                final ShareStatsRecorder recorder = ShareStatsRecorder.ShareStatsHolder.instance;
                if (!StringUtils.isEmpty(recorder.fallbackUrl)) {
                    ShareLog.log("AbsSharePlatform", "retry share data");
                    if (context instanceof Activity) {
                        Activity act = (Activity) context;
                        TipsDialogManager.showTipsDialog(act, QyContext.getAppContext().getString(R.string.share_wait), 2);
                    }
                    final ShareRetryCallback callback = new ShareRetryCallback(context, bean, this);
                    StringBuilder builder = new StringBuilder(recorder.fallbackUrl);
                    // Common params are appended to the URL here, and autoAddParams is set to
                    // false on the request.
                    UrlAppendCommonParamTool.appendCommonParamsAllSafe(builder, QyContext.getAppContext(), 3);
                    HttpRequest.Builder<JSONObject> requestBuilder = new HttpRequest.Builder<>();
                    requestBuilder.parser = new PosterResponseParser();
                    requestBuilder.url = builder.toString();
                    requestBuilder.method = HttpRequest.Method.GET;
                    requestBuilder.autoAddParams = false;
                    requestBuilder.responseType = JSONObject.class;
                    requestBuilder.build().sendRequest(new ShareDataCallback(callback));
                    return;
                }
            }
        }

        dispatchShare(context, bean, alreadySubmitModuleData);
    }

    /**
     * Validates through the subclass canShare, then applies the channel gates, reporting, the
     * token and the share task before choosing the command-word, share-data or direct route.
     */
    public final void dispatchShare(Context context, ShareBean bean, boolean alreadySubmitModuleData) {
        if (canShare(context, bean)) {
            boolean platformEnabled;
            // Channels map to platform keys: wechat and wechatpyq check "wechat", qq and qqsp
            // check "qq", and any other channel skips the check as enabled.
            switch (bean.getChannel()) {
                case "wechat":
                case "wechatpyq":
                    platformEnabled = SharePlatformsHelper.isPlatformEnabled(context, "wechat");
                    break;
                case "qq":
                case "qqsp":
                    platformEnabled = SharePlatformsHelper.isPlatformEnabled(context, "qq");
                    break;
                case "zfb":
                    platformEnabled = SharePlatformsHelper.isPlatformEnabled(context, "zfb");
                    break;
                case "xlwb":
                    platformEnabled = SharePlatformsHelper.isPlatformEnabled(context, "xlwb");
                    break;
                default:
                    platformEnabled = true;
                    break;
            }
            if (!platformEnabled) {
                String appName = ShareUtils.getChannelTitle(context, bean);
                ShareToastUtils.showToast(context, context.getString(R.string.share_offline, appName));
                return;
            }
            // Uses the same mapping for the permission check, which takes no context; both
            // failures show the same offline toast with the channel title.
            boolean platformPermitted;
            switch (bean.getChannel()) {
                case "wechat":
                case "wechatpyq":
                    platformPermitted = SharePlatformsHelper.isPlatformPermitted("wechat");
                    break;
                case "qq":
                case "qqsp":
                    platformPermitted = SharePlatformsHelper.isPlatformPermitted("qq");
                    break;
                case "zfb":
                    platformPermitted = SharePlatformsHelper.isPlatformPermitted("zfb");
                    break;
                case "xlwb":
                    platformPermitted = SharePlatformsHelper.isPlatformPermitted("xlwb");
                    break;
                default:
                    platformPermitted = true;
                    break;
            }
            if (!platformPermitted) {
                String appName = ShareUtils.getChannelTitle(context, bean);
                ShareToastUtils.showToast(context, context.getString(R.string.share_offline, appName));
                return;
            }
            // Reapplies module data after canShare, which may rewrite channel fields (ShareZFB
            // sets the channel URL and description), so the module's URL and description take
            // precedence.
            if (alreadySubmitModuleData) {
                applyPlatformData(bean, ShareStatsRecorder.ShareStatsHolder.instance.moduleData);
            }

            ShareReporter.reportShare(bean, "20", "", bean.getChannel());

            // 百度 token 处理
            if (bean.getShareBundle() != null) {
                String baiduParams = bean.getShareBundle().getString("KEY_SHARE_REG_BIZ_PARAMS", "");
                DebugLog.debug("RequestUtils", "baidu token params received, empty: " + StringUtils.isEmpty(baiduParams));
                if (!StringUtils.isEmpty(baiduParams)) {
                    bean.getShareBundle().putString("KEY_SHARE_REG_BIZ_PARAMS", "");
                    String[] regBizParamArray = baiduParams.split("&");
                    String baidu_token = "";
                    if (regBizParamArray.length > 0) {
                        for (String tempParam : regBizParamArray) {
                            if (!StringUtils.isEmpty(tempParam) && tempParam.startsWith("baidu_token")) {
                                baidu_token = tempParam.substring(tempParam.indexOf("=") + 1);
                                break;
                            }
                        }
                    }
                    final ShareTaskCallback callback = new ShareTaskCallback();
                    if (StringUtils.isEmpty(baidu_token)) {
                        callback.onFail("token is empty");
                    } else if (QyContext.getAppContext() != null && NetworkTypeUtils.getNetworkInfo(QyContext.getAppContext(), false)!= null) {
                        Runnable runnable = new TaskCompleteRunnable(baidu_token, callback);
                        JobManagerUtils.postRunnable(runnable, 1, 0L, "", "baidu_action");
                    } else {
                        callback.onFail("network error");
                    }
                }
            }

            // The share task is sent before the route is chosen, so it goes out whichever route
            // follows.
            ShareTaskRequester.sendShareTask(bean);

            // The command-word route needs an Activity. With no network it shares directly, which
            // skips tracking params and the share code.
            if (ShareHelper.isCommandShareAvailable(bean) && (context instanceof Activity)) {
                Activity act = (Activity) context;
                if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
                    ShareLog.log("AbsSharePlatform", "requestCommondWord net work is null ,so callback failed");
                    shareSafely(act, bean);
                    return;
                }
                TipsDialogManager.showTipsDialog(act, QyContext.getAppContext().getString(R.string.share_wait), 2);
                String json = bean.getCommandJsonParams();
                final CommandContext callback = new CommandContext(act, bean, this);

                String appType = null;
                String business = null;
                String content = null;
                String template = null;
                String actId = "";
                String expireStartTime = "";
                String expireTime = "";
                // Blank or malformed JSON leaves the fields at their initial values, null or
                // empty. A parse error is reported, and any fields read before the failure are
                // kept.
                if (!ShareUtils.isBlank(json)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        appType = JsonUtils.readString(object, "appType", "");
                        business = JsonUtils.readString(object, "business", "");
                        content = JsonUtils.readString(object, "command_url", "");
                        template = JsonUtils.readString(object, "command_content", "");
                        expireStartTime = JsonUtils.readString(object, "expireStartTime", "");
                        expireTime = JsonUtils.readString(object, "expireTime", "");
                        actId = JsonUtils.readString(object, "actId", "");
                    } catch (JSONException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                // appType defaults by package name: "B" when it equals ShareUtils.packagePrefix,
                // otherwise "A"; business defaults to "0".
                if (ShareUtils.isBlank(appType)) {
                    String mpaasPackage = QyContext.getAppContext().getPackageName();
                    if (ShareUtils.packagePrefix.equals(mpaasPackage)) {
                        appType = "B";
                    } else {
                        appType = "A";
                    }
                }
                if (ShareUtils.isBlank(business)) {
                    business = "0";
                }
                HttpRequest.Builder<JSONObject> requestBuilder = new HttpRequest.Builder<>();
                requestBuilder.parser = new CommandJsonParser();
                // A null content gives an empty content param. Only content is URL-encoded; the
                // other values are inserted as they are.
                String encodedContent = "";
                try {
                    if (content != null) {
                        encodedContent = URLEncoder.encode(content, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    ExceptionUtils2.reportException(e);
                }
                requestBuilder.url = "http://mpaas.video.example/common/icode/generate/?content=" + encodedContent + "&appType=" + appType
                        + "&business=" + business + "&actId=" + actId + "&expireStartTime=" + expireStartTime + "&expireTime=" + expireTime;
                requestBuilder.method = HttpRequest.Method.GET;
                requestBuilder.autoAddParams = false;
                requestBuilder.responseType = JSONObject.class;
                // The command_content template and a CommandContext holding this platform go to
                // the callback, which continues the share after the response.
                requestBuilder.build().sendRequest(new CommandWordCallback(template, callback));
                return;
            }

            boolean shouldFetchShareData;
            // Share data is fetched only when the flag is on, the channel is not chatroom, poster,
            // share_collect or report, and the bean requests it. applyPlatformData clears that
            // request when it sets a URL.
            if (ShareFlags.instance.enabled && !"chatroom".equals(bean.getChannel())
                    && !"poster".equals(bean.getChannel())
                    && !"share_collect".equals(bean.getChannel())
                    && !"report".equals(bean.getChannel())) {
                shouldFetchShareData = bean.isRequestShareData();
            } else {
                shouldFetchShareData = false;
            }

            // Contexts that are not an Activity skip the share-data request and go straight to
            // shareOrShowCode.
            if (shouldFetchShareData && (context instanceof Activity)) {
                Activity act = (Activity) context;
                TipsDialogManager.showTipsDialog(act, QyContext.getAppContext().getString(R.string.share_wait), 2);
                SharePosterHelper.requestSharePoster(bean, new ShareActivityCallback(act, bean, this), false);
            } else {
                shareOrShowCode(context, bean, alreadySubmitModuleData);
            }
        } else {
            // canShare returned false: a failure toast is shown, the player is notified, and
            // result 2 is sent with "args_failed" plus lastUrl.
            ShareToastUtils.showShareResultToast(QyContext.getAppContext(), bean, 2, 0);
            ShareHelper.notifyPlayerShareEnd();
            ShareResultTransfer.instance.sendResult(2, "args_failed " + ShareReporter.lastUrl, true);
            ShareLog.log("AbsSharePlatform", " check args failed " + ShareReporter.lastUrl);
        }
    }

    /**
     * Copies module data onto the bean for its channel. A null moduleData returns false without
     * touching the bean. The risk level is copied only when non-empty, but the group task code is
     * always copied. The result is true only when platform data exists and yields a non-blank URL.
     */
    public static boolean applyPlatformData(ShareBean bean, ShareModuleData moduleData) {
        boolean alreadySubmit = false;
        if (moduleData == null) {
            return alreadySubmit;
        }
        ShareModuleData.PlatformData platformData = moduleData.getPlatformDataByType(bean.getChannel());
        if (!StringUtils.isEmpty(moduleData.getRiskLevel())) {
            bean.setRiskLevel(moduleData.getRiskLevel());
        }
        bean.setGroupTaskCode(moduleData.getGroupTaskCode());

        if (platformData != null && !StringUtils.isEmpty(platformData.platformTitle)) {
            bean.setTitle(platformData.platformTitle);
            bean.setAddWeiboCommonTitle(false);
        }
        if (platformData != null && !StringUtils.isEmpty(platformData.platformDescription)) {
            // For xlwb, the platform URL is appended directly to the description with no
            // separator.
            if ("xlwb".equals(bean.getChannel())) {
                bean.setDes(platformData.platformDescription + ShareUtils.getPlatformShareUrl(bean, platformData));
            } else {
                bean.setDes(platformData.platformDescription);
            }
            bean.setChannelDes(bean.getDes());
        }
        if (platformData != null && !StringUtils.isEmpty(platformData.platformIcon)) {
            bean.setBitmapUrl(platformData.platformIcon);
        }
        // The URL is computed even when platformData is null, but it is used only when
        // platformData exists.
        String platformUrl = ShareUtils.getPlatformShareUrl(bean, platformData);
        if (platformData != null && !ShareUtils.isBlank(platformUrl)) {
            bean.setUrl(platformUrl);
            bean.setChannelUrl(platformUrl);
            // A module URL also turns off the share-data request and automatic URL params, so
            // later steps keep this URL.
            alreadySubmit = true;
            bean.setRequestShareData(false);
            bean.setDisableAutoAddUrlParams(true);
        }
        return alreadySubmit;
    }

    /**
     * Last step before shareSafely. Without module data it adds tracking params, to the channel
     * description for xlwb and to the channel URL otherwise, and may fetch a share code first.
     */
    public final void shareOrShowCode(Context context, ShareBean bean, boolean alreadySubmitModuleData) {
        if (!alreadySubmitModuleData) {
            if ("xlwb".equals(bean.getChannel())) {
                bean.setChannelDes(appendTrackingParams(bean.getChannelDes(), bean));
            } else {
                bean.setChannelUrl(appendTrackingParams(bean.getChannelUrl(), bean));
            }
        }

        // A share code is fetched only when all of these hold: no module data, flag on, channel
        // not excluded, SHARE_CODE_ENABLE pref (default true), a non-empty channel URL without
        // "_psc", an Activity context, and isUrlParamAllowed false.
        if (!alreadySubmitModuleData && ShareFlags.instance.enabled && !"chatroom".equals(bean.getChannel())
                && !"poster".equals(bean.getChannel())
                && !"share_collect".equals(bean.getChannel())
                && !"report".equals(bean.getChannel())
                && SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "SHARE_CODE_ENABLE", true)
                && !StringUtils.isEmpty(bean.getChannelUrl())
                && !bean.getChannelUrl().contains("_psc")
                && (context instanceof Activity) && !ShareUtils.isUrlParamAllowed(bean)) {
            Activity act = (Activity) context;
            TipsDialogManager.showTipsDialog(act, QyContext.getAppContext().getString(R.string.share_wait), 2);
            final ShareUrlCallback callback = new ShareUrlCallback(act, bean, this);
            // A cached global share code goes to the callback synchronously, and no request is
            // made.
            if (!StringUtils.isEmpty(ShareRelationship.globalShareCode)) {
                callback.onSuccess(ShareRelationship.globalShareCode);
                return;
            }
            String fc;
            // fc is the tvid only for player-video shares that have a tvid; otherwise it is the
            // fixed value "4373".
            if (bean.isFromPlayerVideo() && !StringUtils.isEmpty(bean.getTvid())) {
                fc = bean.getTvid();
            } else {
                fc = "4373";
            }
            ShareRelationship.fetchShareCode(fc, "", callback);
            return;
        }
        shareSafely(context, bean);
    }

    /**
     * Returns the URL unchanged when isUrlParamAllowed is true, or when it is empty or not a
     * sharePlay page URL. Otherwise it appends sharePage=rpage and then shareUser=the user id,
     * each honouring the charge-URL anchor flag.
     */
    public static String appendTrackingParams(String url, ShareBean bean) {
        String resultUrl = url;
        if (ShareUtils.isUrlParamAllowed(bean)) {
            return resultUrl;
        }

        if (!StringUtils.isEmpty(resultUrl) && resultUrl.contains("m.video.example/mp/sharePlay.html")) {
            String param1 = "sharePage=" + bean.getRpage();
            resultUrl = ShareUtils.appendUrlParams(resultUrl, param1, bean.isChargeUrlAnchor());

            String param2 = "shareUser=" + QyContext.getQiyiId(QyContext.getAppContext());
            resultUrl = ShareUtils.appendUrlParams(resultUrl, param2, bean.isChargeUrlAnchor());
        }
        return resultUrl;
    }

    /**
     * Calls the subclass share and logs the channel fields only when it returns normally. Any
     * exception is reported; with debug logging on it is rethrown, otherwise it is reported as
     * result 2 with "share_exception:".
     */
    public final void shareSafely(Context context, ShareBean bean) {
        try {
            share(context, bean);

            ShareLog.log("AbsSharePlatform", "share url is : " + bean.getChannelUrl());
            ShareLog.log("AbsSharePlatform", "share title is : " + bean.getTitle());
            ShareLog.log("AbsSharePlatform", "share bitmap url is : " + bean.getBitmapUrl());
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            DebugLog.debug("AbsSharePlatform", "share is Exception " + e);
            if (DebugLog.enabled) {
                throw e;
            } else {
                ShareReporter.reportShareWithBlock(bean, 2, bean.getChannel(), "share_exception:" + e);
            }
        }
    }

    /**
     * Validates the bean for this channel and may fill its channel fields; false sends
     * dispatchShare to its failure path.
     */
    public abstract boolean canShare(Context context, ShareBean bean);

    public abstract void share(Context context, ShareBean bean);
}
