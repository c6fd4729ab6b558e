/*
 * Builds the common-info part of a diagnostic report. append2 first gathers device, network,
 * font-scale, permission, account and ABI details into a local buffer. It then appends a fixed
 * series of banner-headed log sections to the caller's StringBuilder, and up to four of those logs
 * also go into the caller's map. The static hasPermission maps an integer type code to one or two
 * runtime-permission checks, and append2 reuses it for the localized permission entries. An
 * OutOfMemoryError during gathering is caught and noted. The partial buffer is still written and
 * the log sections still run.
 */
package diagnostics2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import session.UserSession;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.cards.ParamAppender;
import app.lorlelio.LorleLio;
import debug.DebugLog;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.velreren.baselib.utils.device.AbiUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import network2.NetworkTypeUtils;

import java.util.HashMap;

import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

import permission.PermissionUtils;

public final class DeviceInfoReporter implements ParamAppender {
    // Type codes: 0 camera, 1 album, 2 voice, 3 calendar, 4 contacts, 5 location, 6 phone state, 7 video, 8 audio.
    public static boolean hasPermission(int type, Context context) {
        // A null context returns false before any check, and no debug line is logged for it.
        if (context == null) {
            return false;
        }
        boolean hasPermission;
        // Each case compares checkSelfPermission against 0, which is
        // PackageManager.PERMISSION_GRANTED. Cases that name two permissions need both to be
        // granted.
        switch (type) {
            case 0:
                hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0;
                break;
            case 1:
                // From API 33 broad storage reads were replaced by per-media permissions, so only
                // image access is checked there. Older releases need both read and write external
                // storage.
                if (Build.VERSION.SDK_INT >= 33) {
                    hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == 0;
                } else {
                    hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                }
                break;
            case 2:
                hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0;
                break;
            case 3:
                hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == 0;
                break;
            case 4:
                hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0;
                break;
            case 5:
                hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
                break;
            case 6:
                // Unlike the other cases, this one checks the application context from QyContext
                // rather than the argument, so here the argument only matters for the null guard.
                hasPermission = ContextCompat.checkSelfPermission(QyContext.getAppContext(), "android.permission.READ_PHONE_STATE") == 0;
                break;
            case 7:
                // Below API 33 this yields false without calling checkSelfPermission, because the
                // media permission does not exist there. Case 8 does the same for audio.
                hasPermission = Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == 0;
                break;
            case 8:
                hasPermission = Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO") == 0;
                break;
            // Unknown codes, such as negatives or 9 and above, yield false and are still logged.
            default:
                hasPermission = false;
                break;
        }
        // Logs each non-null lookup. For example, type 5 with only coarse location granted logs
        // false, because both location permissions are required.
        DebugLog.debugFormat("CommonFBLog", "type = ", type, ", hasPermission = ", hasPermission);
        return hasPermission;
    }

    /**
     * Writes into sb in a fixed order: header, common info block, JobManager, NetDiagnose,
     * MainCounter, viewTrace and the LorleLio switches. The optional network error and big player
     * core logs come last, and hashMap gets up to four of these texts keyed by section name.
     */
    @Override
    public final void append2(StringBuilder sb, HashMap hashMap) {
        sb.append("\n>>>>>>>>>>>>common info>>>>>>>>>>>>>>\n");
        Context appContext = QyContext.getAppContext();
        // Stays empty when JobManagerUtils.jobLog is null, so the JobManager section then has a
        // banner and no body.
        String jobLog = "";
        StringBuilder info = new StringBuilder();
        try {
            // The id is left empty when b_2.c on the context returns true; otherwise QyContext
            // supplies it.
            String qiyiIdV2 = !com.facebook.imageutils.b_2.c(appContext) ? QyContext.getQiyiIdV2(appContext) : "";
            String battery = SharedPrefsHelper.getString(appContext, "setBatteryInfoWhenAutoNextRequest", "");
            // The battery line is written only when the stored preference is non-empty; the empty
            // default means it is skipped when the preference is absent.
            if (!TextUtils.isEmpty(battery)) {
                info.append("battery = ");
                info.append(battery);
                info.append('\n');
            }
            info.append("ModuleManager = ");
            info.append(ModuleCenter.getInstance().getModuleProcessMap());
            info.append('\n');
            info.append("qyidv2 = ");
            info.append(qiyiIdV2);
            info.append('\n');
            info.append("model = ");
            info.append(DeviceUtil.getModel());
            info.append('\n');
            info.append("qiyi key = ");
            info.append(QyContext.getAppChannelKey());
            info.append('\n');
            String huiduVersion = QyContext.getHuiduVersion();
            // The version prefers the huidu value when set and falls back to the client version,
            // under the same label either way.
            if (TextUtils.isEmpty(huiduVersion)) {
                info.append("app version = ");
                info.append(QyContext.getClientVersion(appContext));
                info.append('\n');
            } else {
                info.append("app version = ");
                info.append(huiduVersion);
                info.append('\n');
            }
            info.append("os version = ");
            info.append(Build.VERSION.RELEASE);
            info.append('\n');
            info.append("ua = ");
            info.append(StringUtils.valueOrDefault(DeviceUtil.getUserAgent(), ""));
            info.append('\n');
            info.append("network type = ");
            info.append(NetworkTypeUtils.getCachedNetworkTypeCode(appContext));
            info.append('\n');
            // The type name gets " network" appended, so a name of WIFI would be written as "WIFI
            // network".
            String networkStatus = NetworkTypeUtils.getNetworkTypeName(appContext).concat(" network");
            info.append("network status= ");
            info.append(networkStatus);
            info.append('\n');
            // getActiveNetwork exists only from API 23, hence the guard. Capabilities and link
            // properties are written via their toString, and if either lookup returns null,
            // StringBuilder writes the text null.
            if (Build.VERSION.SDK_INT >= 23) {
                ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
                info.append("NetworkCapabilities:");
                info.append(networkCapabilities);
                info.append("\n\n");
                info.append("LinkProperties:");
                info.append(linkProperties);
                info.append("\n\n");
            }
            // Font scale is recorded from several sources: resources, system settings, the stored
            // font_scale_l/m/h floats (0.0 when absent) and vendor-specific stored strings (empty
            // when absent).
            info.append("fontScale_value = ");
            info.append(FontUtils.getResourcesFontScale(appContext));
            info.append('\n');
            info.append("fontScale_sys = ");
            info.append(FontUtils.getSettingsSystemFontScale(appContext));
            info.append('\n');
            info.append("fontScaleBig_sys = ");
            info.append(FontUtils.getSettingsSystemFontScaleBig(appContext));
            info.append('\n');
            info.append("font_scale_l = ");
            info.append(SharedPrefsHelper.getFloat(appContext, "font_scale_l", 0.0f));
            info.append('\n');
            info.append("font_scale_m = ");
            info.append(SharedPrefsHelper.getFloat(appContext, "font_scale_m", 0.0f));
            info.append('\n');
            info.append("font_scale_h = ");
            info.append(SharedPrefsHelper.getFloat(appContext, "font_scale_h", 0.0f));
            info.append('\n');
            info.append("xiaomi_font_scale = ");
            info.append(SharedPrefsHelper.getString(appContext, "xiaomi_font_scale", ""));
            info.append('\n');
            info.append("oppo_font_scale = ");
            info.append(SharedPrefsHelper.getString(appContext, "oppo_font_scale", ""));
            info.append('\n');
            info.append("vivo_font_scale = ");
            info.append(SharedPrefsHelper.getString(appContext, "vivo_font_scale", ""));
            info.append('\n');
            info.append("huawei_font_scale = ");
            info.append(SharedPrefsHelper.getString(appContext, "huawei_font_scale", ""));
            info.append('\n');
            info.append("honor_font_scale = ");
            info.append(SharedPrefsHelper.getString(appContext, "honor_font_scale", ""));
            info.append('\n');
            // A raw HashMap with String values; its toString order follows hashing, so the entries
            // do not appear in the order of the puts below.
            HashMap permissions = new HashMap();
            // The localized entries go through hasPermission with its type codes. Album here
            // therefore means image access on API 33+ but read plus write storage below.
            permissions.put("read_phone_state[电话状态权限]", hasPermission(6, QyContext.getAppContext()) + "");
            permissions.put("location[地理位置权限]", hasPermission(5, QyContext.getAppContext()) + "");
            permissions.put("contacts[通讯录权限]", hasPermission(4, QyContext.getAppContext()) + "");
            permissions.put("calendar[日历权限]", hasPermission(3, QyContext.getAppContext()) + "");
            permissions.put("voice[语音权限]", hasPermission(2, QyContext.getAppContext()) + "");
            permissions.put("album[相册读写权限]", hasPermission(1, QyContext.getAppContext()) + "");
            permissions.put("camera[相机权限]", hasPermission(0, QyContext.getAppContext()) + "");
            permissions.put("READ_EXTERNAL_STORAGE", PermissionUtils.hasSelfPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE") + "");
            // Below API 33 this entry is reported; from 33 on, the key is absent from the map
            // rather than false.
            if (Build.VERSION.SDK_INT < 33) {
                permissions.put("WRITE_EXTERNAL_STORAGE", PermissionUtils.hasSelfPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE") + "");
            }
            // Where the media permission does not exist, the literal "False" is stored instead of
            // a check. Those entries read "False" while checked ones read lower-case "true" or
            // "false".
            permissions.put("READ_MEDIA_AUDIO", (Build.VERSION.SDK_INT >= 33 ? Boolean.valueOf(PermissionUtils.hasSelfPermission(appContext, "android.permission.READ_MEDIA_AUDIO")) : "False") + "");
            permissions.put("READ_MEDIA_IMAGES", (Build.VERSION.SDK_INT >= 33 ? Boolean.valueOf(PermissionUtils.hasSelfPermission(appContext, "android.permission.READ_MEDIA_IMAGES")) : "False") + "");
            permissions.put("READ_MEDIA_VIDEO", (Build.VERSION.SDK_INT >= 33 ? Boolean.valueOf(PermissionUtils.hasSelfPermission(appContext, "android.permission.READ_MEDIA_VIDEO")) : "False") + "");
            // The user-selected visual media permission needs API 34, one level above the other
            // media entries.
            permissions.put("READ_MEDIA_VISUAL_USER_SELECTED", (Build.VERSION.SDK_INT >= 34 ? Boolean.valueOf(PermissionUtils.hasSelfPermission(appContext, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) : "False") + "");
            permissions.put("ACCESS_COARSE_LOCATION", PermissionUtils.hasSelfPermission(appContext, "android.permission.ACCESS_COARSE_LOCATION") + "");
            permissions.put("ACCESS_FINE_LOCATION", PermissionUtils.hasSelfPermission(appContext, "android.permission.ACCESS_FINE_LOCATION") + "");
            // Notification state is recorded two ways: whether the app's notifications are
            // enabled, and whether the POST_NOTIFICATIONS runtime permission is granted.
            permissions.put("areNotificationsEnabled", NotificationManagerCompat.from(appContext).areNotificationsEnabled() + "");
            permissions.put("POST_NOTIFICATION", PermissionUtils.hasSelfPermission(appContext, "android.permission.POST_NOTIFICATIONS") + "");
            info.append("permission = ");
            info.append(permissions);
            info.append("\n");
            info.append("vipinfo>>uid = ");
            info.append(UserSession.getUserId());
            info.append('\n');
            info.append("vipinfo>>cookie = ");
            info.append(UserSession.getAuthCookie());
            info.append('\n');
            info.append("vipinfo>>isVip = ");
            // Each of these VIP flags is a Boolean returned by the passport module for a numeric
            // request code, unboxed before appending.
            info.append(((Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(107))).booleanValue());
            info.append('\n');
            info.append("vipinfo>>isHuangjinVip = ");
            info.append(((Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(108))).booleanValue());
            info.append('\n');
            info.append("vipinfo>>isBaiyinVip = ");
            info.append(((Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(111))).booleanValue());
            info.append('\n');
            info.append("vipInfo>>isBaijinVip = ");
            info.append(((Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(112))).booleanValue());
            info.append('\n');
            info.append("vipinfo>>isMainlandVip = ");
            info.append(((Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(110))).booleanValue());
            info.append('\n');
            info.append("vipinfo>>isTaiwanVip = ");
            info.append(UserSession.isTaiwanVip());
            info.append('\n');
            info.append("vipinfo>>isSuspend =  ");
            info.append(UserSession.isSuspended());
            info.append('\n');
            info.append("vipinfo>>isVipExpired = ");
            info.append(UserSession.isVipExpired());
            info.append('\n');
            // ABI probing has its own try, so an exception there is reported and gathering
            // continues with the isHuawei flags. Lines appended before the failure stay in the
            // buffer.
            try {
                info.append("supp64=");
                info.append(AbiUtils.supports64Bit());
                info.append("\n");
                info.append("prabi=");
                info.append(AbiUtils.getPrimaryAbi(appContext));
                info.append("\n");
                info.append("scabi=");
                info.append(AbiUtils.getSecondaryAbi(appContext));
                info.append("\n");
                info.append("instr_set=");
                info.append(AbiUtils.getInstructionSet());
                info.append("\n");
                info.append("is64bit=");
                info.append(AbiUtils.is64Bit() ? "1" : "0");
                info.append("\n");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
            // A close_period_gps_update value of 0 means periodic updates are open. singleUpdate
            // is true only when isHuawei is also true, so a value of 1 gives false on any device.
            boolean openPeriodUpdate = LorleLio.getReader().getIntValue("close_period_gps_update") == 0;
            boolean isHuawei = DeviceUtil.isHuawei();
            boolean singleUpdate = isHuawei && openPeriodUpdate;
            info.append("isHuawei = ");
            info.append(isHuawei);
            info.append("\n");
            info.append("openPeriodUpdate = ");
            info.append(openPeriodUpdate);
            info.append("\n");
            info.append("isSingleUpdate = ");
            info.append(singleUpdate);
            info.append("\n");
            info.append("other : \n");
            info.append(DebugLog.propertiesBuffer);
            info.append("\n");
        } catch (OutOfMemoryError error) {
            info.append("获取客户端信息异常 = ");
            info.append(error.getMessage());
            ExceptionUtils2.handleError(error);
        }
        // The gathered block reaches sb only now, after the catch, which is what lets partial info
        // survive an out-of-memory failure.
        sb.append(info.toString());
        sb.append("\n");
        sb.append("\n\n");
        sb.append("**************** JobManager log ******************\n");
        // jobLog is a shared static that may be null; it is read once here and converted to text.
        if (JobManagerUtils.jobLog != null) {
            jobLog = JobManagerUtils.jobLog.toString();
        }
        sb.append(jobLog);
        sb.append("\n\n");
        // The diagnose log is read before triggerNetworkDiagnose is called below, so this report
        // holds the result of an earlier diagnosis, not the one started here.
        String diagnoseLog = org.velreren.video.module.v2.ModuleManager.getModule("qiyi_client", IClientApi.class).getDiagnoseLog();
        // Two backspace characters are written literally into the report ahead of this banner and
        // the MainCounter banner.
        sb.append("\b\b");
        sb.append("**************** NetDiagnose log ******************\n");
        sb.append(diagnoseLog);
        sb.append("\n");
        // Besides the inline copy, the same text goes into the caller's map keyed by section name,
        // so the caller also receives it as a separate entry.
        hashMap.put("NetDiagnose log", diagnoseLog);
        // Starts a new network diagnosis with argument 0; its outcome can only show up in a later
        // report.
        org.velreren.video.module.v2.ModuleManager.getModule("qiyi_client", IClientApi.class).triggerNetworkDiagnose(0);
        // Reads MainCounter.log in full from the app's internal files directory. The text is
        // written inline and also stored in the map.
        String mainCounterLog = FileUtils.file2String(QyContext.getAppContext().getFilesDir().getAbsolutePath() + "/MainCounter.log");
        sb.append("\b\b");
        sb.append("**************** MainCounter log ******************\n");
        sb.append(mainCounterLog);
        sb.append("\n");
        hashMap.put("MainCounter log", mainCounterLog);
        Context appContext2 = QyContext.getAppContext();
        // The client-module request carries code 197 and the app context, and its result is cast
        // to String.
        ClientExBean clientExBean = new ClientExBean(197);
        clientExBean.mContext = appContext2;
        // Fetched here but written only after the LorleLio section, and only when non-null.
        String networkErrorLog = (String) ModuleManager.getInstance().getClientModule().getDataFromModule(clientExBean);
        sb.append("\n");
        sb.append("**************** viewTraceBuffer ******************");
        sb.append("\n");
        sb.append(DebugLog.lifecycleBuffer.toString());
        sb.append("\n");
        sb.append("**************** LorleLio ******************");
        // Each switch label is followed directly by its raw LorleLio value with no separator, and
        // a null value prints as null.
        sb.append("\nandroid_tech");
        sb.append(LorleLio.getReader().readValue("switchs.android_tech"));
        sb.append("\nABTest");
        sb.append(LorleLio.getReader().readValue("switchs.ABTest"));
        sb.append("\nviews");
        sb.append(LorleLio.getReader().readValue("switchs.views"));
        sb.append("\nm_qiyi_views");
        sb.append(LorleLio.getReader().readValue("switchs.m_qiyi_views"));
        sb.append("\nm_qiyi_ABTest");
        sb.append(LorleLio.getReader().readValue("switchs.m_qiyi_ABTest"));
        sb.append("\nm_qiyi_android_tech");
        sb.append(LorleLio.getReader().readValue("switchs.m_qiyi_android_tech"));
        sb.append("\nbi_ab");
        sb.append(LorleLio.getReader().readValue("bi_ab"));
        sb.append("\n");
        // Unlike the earlier sections, this one and the big player core log are left out entirely,
        // banner and map entry alike, when there is no text. The core log is also left out when it
        // is empty.
        if (networkErrorLog != null) {
            sb.append("**************** networkErrorLog ******************");
            sb.append("\n");
            sb.append(networkErrorLog);
            sb.append("\n");
            hashMap.put("network error log", networkErrorLog);
        }
        String log = DLController.getInstance().getLog();
        if (!TextUtils.isEmpty(log)) {
            sb.append("**************** bigPlayerCoreLog ******************");
            sb.append("\n");
            sb.append(log);
            sb.append("\n");
            hashMap.put("big player core log", log);
        }
    }
}
