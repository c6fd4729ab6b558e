/*
 * A process-wide singleton that holds the state of the share in progress: platform, bean,
 * listeners and task id. sendResult first forwards to the paopao module if asked, then stops if no
 * platform is set. Otherwise it reports the result and sends a pingback. It then notifies the
 * result listener, the ShareParams callback and the JS callback, clearing each after use, and
 * brings the saved task to the front when jumpstack is true. Finally it clears the bean and the
 * custom click listener, so each share must set these fields again.
 */
package share.poster;

import android.app.ActivityManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.zaldaza.ShareReporter;
import app.share.ShareUtils;
import app.elvero.ElveRoUtils;
import com.velreren.share.ShareHelper;
import debug.DebugLog;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;
import org.velreren.share.bean.ShareParams;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.paopao.exbean.PaoPaoExBean;
import org.velreren.video.module.paopao.exbean.PaopaoThirdPartyShareData;
import pingback.params2.AppContextHolder;
import share.log.ShareLog;
import app.share.toast.ShareToast;

import java.util.HashMap;
import java.util.Map;

public final class ShareResultTransfer
{
    public static final ShareResultTransfer instance;
    /**
     * When true, sendResult also sends a share data object to the paopao module.
     */
    public boolean transToPaopao;
    public int transResult;
    public String sharePlatform;
    public String fromPage;
    public int taskId;
    public String resultExJson;
    public ShareBean.IonShareResultListener shareResultListener;
    public ShareBean.WrapperDismissListener pendingShareListener;
    public ShareParams.ShareResultCallback shareParamsCallback;
    public ShareParams.ShareCallback shareParamsListener;
    public ShareBean.IOnCustomizedShareItemClickListener customItemClickListener;
    public Map<String, Object> extras;
    public Callback<Object> resultCallback;
    public Callback<String> jsCallback;
    public ShareBean shareBean;

    static
    {
        instance = new ShareResultTransfer();
        ShareResultTransfer shareresulttransfer = instance;
        // -1 means there is no task to bring back; sendResult checks for it before calling
        // moveTaskToFront.
        shareresulttransfer.taskId = -1;
    }

    public final void sendResultCode(int err_code)
    {
        // A result with an empty message that also asks for the saved task to be brought to the
        // front.
        sendResult(err_code, "", true);
    }

    public final void sendResult(int errCode, String errMsg, boolean jumpstack)
    {
        // Stored first, so the log, the report and every callback below read the same code.
        transResult = errCode;
        ShareLog.log("ShareResultTransfer", "shareResultListener : " + shareResultListener + " transResult : " + transResult + " sharePlstform is :" + sharePlatform + " resultExJson is " + resultExJson);
        if (transToPaopao)
        {
            String platform = sharePlatform;
            boolean nightForced = ShareUtils.nightForced;
            PaopaoThirdPartyShareData paopaothirdpartysharedata = new PaopaoThirdPartyShareData();
            PaopaoThirdPartyShareData.Platform thirdPartyPlatform = PaopaoThirdPartyShareData.Platform.WE_CHAT;
            if (!TextUtils.isEmpty(platform))
            {
                switch (platform)
                {
                case "wechat":
                case "fb":
                case "qq":
                case "zfb":
                case "line":
                case "link":
                case "qqsp":
                case "xlwb":
                case "wechatpyq":
                default:
                    break;
                }
            }
            PaoPaoExBean paopaoexbean = new PaoPaoExBean(135);
            paopaoexbean.obj1 = paopaothirdpartysharedata;
            // This is sent before the platform check, so it goes out even when no platform is set.
            ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(paopaoexbean);
        }
        // Without a platform the method returns here. That skips the report, every callback and
        // the task switch, and leaves shareBean and customItemClickListener set.
        if (TextUtils.isEmpty(sharePlatform))
        {
            ShareLog.log("ShareResultTransfer", "sharePlatfrom is null , so not trans result");
            // The debug toast appears only when share logging is on.
            if (ShareLog.isEnabled())
            {
                ShareToast.show(QyContext.getAppContext(), "debug\u62e6\u622a\u5fae\u4fe1\u6216\u5fae\u535a\u4e8c\u6b21\u56de\u8c03");
            }
            return;
        }
        ShareReporter.reportShareWithBlock(shareBean, transResult, sharePlatform, errMsg);
        ShareBean sharebean = shareBean;
        int i = transResult;
        // A null bean skips only the pingback; the listeners below still run.
        if (sharebean == null)
        {
            DebugLog.debug("ShareDeliver:", "sendShareResult bean is null");
        } else
        {
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("r", sharebean.getTvid());
            hashmap.put("aid", sharebean.getR());
            hashmap.put("s3", sharebean.getBlock());
            if (sharebean.getStatisticsBundle() != null)
            {
                BaseBundle bundle = sharebean.getStatisticsBundle();
                if (bundle.containsKey("episode_type_V2"))
                {
                    hashmap.put("episode_type_V2", bundle.getString("episode_type_V2"));
                }
            }
            ElveRoUtils.putUserParams(hashmap);
            String s1;
            // Code 1 counts as success. If cachedTitle is poster, code 1 gives poster_s and any
            // other code gives poster_f.
            if (1 == i)
            {
                s1 = (new StringBuilder()).append(ShareHelper.cachedTitle).append("_s").toString();
            } else
            {
                s1 = (new StringBuilder()).append(ShareHelper.cachedTitle).append("_f").toString();
            }
            PingbackMaker.act("20", sharebean.getRpage(), "share_panel", s1, hashmap).send();
        }
        // Each consumer is one-shot: it is cleared after it is called, so a repeated result does
        // not reach it twice.
        if (shareResultListener != null)
        {
            shareResultListener.onShareResult(transResult, sharePlatform, resultExJson);
            shareResultListener = null;
            // Because sharePlatform is cleared here, the ShareParams callback and JS callback
            // below see no platform whenever this listener was set.
            sharePlatform = null;
        }
        ShareParams.ShareResultCallback shareresultcallback = shareParamsCallback;
        if (shareresultcallback != null)
        {
            int j = transResult;
            // 1 maps to success, 2 to failed and 3 to cancel; anything else gives an empty string.
            // For example, code 2 gives "failed".
            String s2 = j != 1 ? (j != 2 ? (j != 3 ? "" : "cancel") : "failed") : "success";
            String platformName;
            if (sharePlatform != null)
            {
                // Internal channel codes become the callback's platform names, for example xlwb
                // becomes sina. Unlisted codes such as zfb give an empty name.
                switch (sharePlatform)
                {
                case "paopao":
                    platformName = "paopao";
                    break;
                case "wechat":
                    platformName = "wechat";
                    break;
                case "qq":
                    platformName = "qq";
                    break;
                case "link":
                    platformName = "copylink";
                    break;
                case "qqsp":
                    platformName = "qqzone";
                    break;
                case "xlwb":
                    platformName = "sina";
                    break;
                case "wechatpyq":
                    platformName = "wechat_pyq";
                    break;
                default:
                    platformName = "";
                    break;
                }
            } else
            {
                platformName = "";
            }
            shareresultcallback.onResult(s2, platformName);
            shareParamsCallback = null;
            sharePlatform = null;
        }
        if (jsCallback != null)
        {
            try
            {
                JSONObject object = new JSONObject();
                // putOpt skips null values, so the platform key is left out of the JSON when the
                // platform was cleared above.
                object.putOpt("share_result", transResult);
                object.putOpt("platform", sharePlatform);
                object.putOpt("from", fromPage);
                object.putOpt("back_to_stack", jumpstack);
                jsCallback.onSuccess(object.toString());
                ShareLog.log("ShareResultTransfer", "callback success : " + object.toString());
                jsCallback = null;
            } catch (JSONException e)
            {
                ShareLog.log("ShareResultTransfer", "callback failed : " + e.getMessage());
                // The JS side is told of the failure once, and then the callback is dropped.
                jsCallback.onFail("[callback failed] :" + e.getMessage());
                jsCallback = null;
            } catch (NullPointerException e)
            {
                if (DebugLog.enabled)
                {
                    ShareToast.show(QyContext.getAppContext(), "on success err : " + e.getMessage());
                }
                ShareLog.log("ShareResultTransfer", "callback failed : " + e.getMessage());
                jsCallback = null;
            }
        }
        // taskId is not reset here, so a later result with jumpstack true brings the same task
        // forward again.
        if (jumpstack)
        {
            int id = taskId;
            if (id != -1)
            {
                if (AppContextHolder.context != null)
                {
                    // The "activity" service is the ActivityManager; if it is null, the task
                    // switch is skipped.
                    ActivityManager activityManager = (ActivityManager) AppContextHolder.context.getSystemService("activity");
                    if (activityManager != null)
                    {
                        // Flags 0 brings the task forward with no extra options.
                        activityManager.moveTaskToFront(id, 0);
                    }
                }
            }
        }
        // Cleared on every path past the platform check, so the next share must set a new bean and
        // click listener.
        shareBean = null;
        customItemClickListener = null;
    }
}
