/*
 * Supplies device and app details to the player SDK adapter, reading most values from QyContext
 * and AppInfoConstants.
 */
package module.providers;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;

import java.util.Arrays;
import java.util.List;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

import com.velreren.baselib.utils.StringUtils;

import player.AppInfoConstants;

public final class DeviceInfoAdapterImpl implements IDeviceInfoAdapter {

    /**
     * Maps "download_service" to one process named by appending ":downloader", so "main" becomes
     * "main:downloader", then registers DownloadModuleProvider for it.
     */
    public static void registerDownloadModule(String pps) {
        final String processName = pps;
        List<String> plugin = Arrays.asList(processName + ":downloader");
        ModuleCenter.getInstance().initModuleProcessMap("download_service", plugin);
        ModuleCenter.getInstance().registerModuleProvider("download_service", new DownloadModuleProvider());
    }

    @Override
    public String getGrayVersion() {
        return AppInfoConstants.huiduVersion;
    }

    @Override
    public String getWlanMacAddress(Context context) {
        return "";
    }

    /**
     * Uses the global player context, not the argument. Inside a plugin process it asks the host
     * process fingerprint module; otherwise it asks the local module. The result is cast to
     * String.
     */
    @Override
    public String getDfp(Context context) {
        FingerPrintExBean exBean = new FingerPrintExBean(101);
        exBean.context = PlayerGlobalStatus.playerGlobalContext;
        String currentProcessName = QyContext.getCurrentProcessName(PlayerGlobalStatus.playerGlobalContext);
        if (QyContext.isPluginProcess(currentProcessName, PlayerGlobalStatus.playerGlobalContext.getPackageName())) {
            return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromHostProcessModule(exBean);
        } else {
            return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(exBean);
        }
    }

    @Override
    public String getMod() {
        // The result is "cn_s" when ModeContext reports simplified, otherwise "cn_t".
        String modeName = AppInfoConstants.defaultMod;
        if (ModeContext.isSimplified()) {
            modeName = "cn_s";
        } else {
            modeName = "cn_t";
        }
        return modeName;
    }

    @Override
    public String getMkey() {
        return AppInfoConstants.appChannelKey;
    }

    @Override
    public String getSid() {
        return QyContext.getSid();
    }

    @Override
    public String getDeviceId(Context context) {
        // A missing id from QyContext is replaced with an empty string through
        // StringUtils.getOrDefault.
        return StringUtils.getOrDefault(QyContext.getQiyiId(context), "");
    }

    @Override
    public String getIqid(Context context) {
        return QyContext.getIQID(context);
    }

    @Override
    public String getResolution(Context context) {
        return QyContext.getResolution(context);

    }

    @Override
    public String getApkVersion(Context context) {
        return QyContext.getClientVersion(context);
    }

    @Override
    public String getPlatform(Context context) {
        // HD packages always report "GPad"; every other package reports PlatformUtil's platform
        // type.
        if (ApkInfoUtil.isQiyiHdPackage(context)) {
            return "GPad";
        } else {
            return PlatformUtil.getPlatFormType(context);
        }
    }
}
