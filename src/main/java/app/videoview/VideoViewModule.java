/*
 * A communication module named "videoview" that serves requests carried in PlayerExBean objects.
 * sendDataToModule routes beans of module 96468992 to doAction, which sets the hardware-decode
 * switch, delivers traffic statistics or starts a core update download, depending on the action.
 * Beans of module 12582912 are only logged as login events. getDataFromModule routes module
 * 96468992 beans to getActionValue, which maps an action code to a value read from player core
 * status, partner config, preferences or the device id. Both entry points release the bean in a
 * finally block on every path.
 */
package app.videoview;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import security.fingerprint.FingerPrintSp;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.iqiyi.videoview.util.PlayTools;

import debug.DebugLog;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.CommonStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.strategy.ThirdPartnerConfig;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.update.LibFileUtils;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.player.exbean.PlayerExBean;

import player.params.PlayerParams;
import app.config2.ClientConfig;

@org.velreren.annotation.module.Module("videoview")
public final class VideoViewModule extends BaseCommunication<PlayerExBean> {
    /**
     * This field is declared above the static block so that it is already assigned when that block
     * registers events on it. Moving the block above the field would register on null.
     */
    public static final VideoViewModule instance = new VideoViewModule();

    static {
        instance.registerEvent(1, "videoview", PlayerExBean.class);
        instance.registerEvent(2, "videoview", PlayerExBean.class);
        instance.registerEvent(3, "videoview", PlayerExBean.class);
    }

    /**
     * The listed action codes return at once with no effect. Only 514, 515 and 606 do anything,
     * and all other codes are ignored.
     */
    public static void doAction(PlayerExBean bean) {
        int action = bean.getAction();
        DebugLog.infoFormat("VideoViewModule", "doAction action = ", String.valueOf(action));
        boolean z = false;
        switch (action) {
            case 101:
            case 102:
            case 103:
            case 105:
            case 212:
            case 214:
            case 217:
            case 218:
            case 219:
            case 223:
            case 802:
            case 816:
                return;
            default:
                switch (action) {
                    case 514:
                        String str = bean.ext_info;
                        try {
                            if (!TextUtils.isEmpty(str)) {
                                // A missing key yields false.
                                z = new JSONObject(str).optBoolean("hardware_decode_switch", false);
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        // This runs even after a JSONException, so an empty or malformed ext_info
                        // turns the switch off.
                        PlayTools.setHardwareDedoceSwitch(z);
                        return;
                    case 515:
                        String str2 = bean.ext_info;
                        // The empty defaults mean statistics are still delivered, with empty tvid
                        // and action, when ext_info is empty or fails to parse.
                        String str3 = "";
                        String str4 = "";
                        try {
                            if (!TextUtils.isEmpty(str2)) {
                                JSONObject jSONObject = new JSONObject(str2);
                                str3 = jSONObject.optString("tvid", "");
                                str4 = jSONObject.optString("action", "");
                            }
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                        PlayerTrafficeTool.deliverUserActionTrafficeStatistics(str3, str4);
                        return;
                    case 606:
                        // Acts only for beans from the plugin activity. Whether the download may
                        // use mobile data is decided from the bean's context.
                        if (bean.isFromPluginActivity) {
                            DLController.getInstance().tryToDownloadDLUpdate(LibFileUtils.isMobileDownloadAllowed(bean.context));
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }

    @Nullable
    public static Object getActionValue(PlayerExBean bean) {
        int hashCode = bean.hashCode;
        int action = bean.getAction();
        if (action == 211) {
            return Boolean.FALSE;
        }
        if (action == 222) {
            return Boolean.valueOf(PlayerSPUtility.isAutoSkipTitleAndTrailer());
        }
        int action2 = bean.getAction();
        // Action 804 skips to the Pair at the end and 516 to the codec-info read. Every other code
        // goes through the nested switches, where each case returns.
        if (action2 != 804) {
            if (action2 != 516) {
                switch (action2) {
                    case 201:
                        return Boolean.valueOf(DLController.getInstance().getPlayCoreStatus().isSupportHWDecodeUseNative);
                    case 202:
                        return DLController.getInstance().getPlayCoreStatus().mAdVersion;
                    case 203:
                        // The checks run in order and the first true one wins: big core gives "1",
                        // then simplified big core gives "5", then system core gives "4", and none
                        // of them gives "".
                        return DLController.getInstance().checkIsBigCore() ? "1" : DLController.getInstance().checkIsSimplifiedBigCore() ? "5" : DLController.getInstance().checkIsSystemCore() ? "4" : "";
                    case 204:
                        return DLController.getInstance().getPlayCoreStatus().mCurrentKernelType;
                    case 205:
                        ClientConfig.getInstance();
                        return Boolean.FALSE;
                    case 206:
                        return ThirdPartnerConfig.thirdPartnerVersion;
                    case 207:
                        return ThirdPartnerConfig.getThirdPartnerPlatform();
                    case 208:
                        return ThirdPartnerConfig.getThirdPartnerSecurityCodeOne();
                    case 209:
                        return ThirdPartnerConfig.getThirdPartnerSecurityCodeTwo();
                    default:
                        switch (action2) {
                            case 506:
                                // The answer depends only on whether the platform is a
                                // third-partner one.
                                return PlatformUtil.isThirdPartnerPlatform() ? "3.0.2" : "3.4";
                            case 507:
                                return FingerPrintSp.getDeviceId();
                            case 508: {
                                // An HD package always gets its fixed id. Otherwise the player ID
                                // from PlayerParams.params is used when non-empty, and a null
                                // params object counts as empty.
                                if (ApkInfoUtil.isQiyiHdPackage(QyContext.getAppContext())) {
                                    return "qc_100001_100149";
                                }
                                ICommonParameter commonParameter = PlayerParams.params;
                                // Falls back to the default id when the player ID is empty or
                                // params is null.
                                if (!TextUtils.isEmpty(commonParameter == null ? "" : commonParameter.getPlayerID())) {
                                    ICommonParameter currentParameter = PlayerParams.params;
                                    return currentParameter == null ? "" : currentParameter.getPlayerID();
                                }
                                return "qc_100001_100086";
                            }
                            default:
                                switch (action2) {
                                    case 510:
                                        return DLController.getInstance().getPlayerCoreInfo();
                                    case 511:
                                        return DLController.getInstance().getLog();
                                    case 512:
                                        // True only when the switch is valid and the core supports
                                        // native hardware decode. The && short-circuits, so core
                                        // status is not read when the switch is invalid.
                                        return Boolean.valueOf(PlayTools.isHardwareDedoceSwitchValid() && DLController.getInstance().getPlayCoreStatus().isSupportHWDecodeUseNative);
                                    case 513:
                                        return Boolean.valueOf(PlayTools.getHardwareDedoceSwitch());
                                    default:
                                        return null;
                                }
                        }
                }
            }
            // Action 516 reads the stored codec info synchronously, with "" as the default.
            return SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext).getKeySync("codec_info_sp_key", "");
        }
        // Action 804 answers with a Pair of portrait height and landscape width.
        return new Pair<>(CommonStatus.getInstance().getPortHeight(), CommonStatus.getInstance().getLandWidth());
    }

    @Override // org.velreren.video.module.icommunication.BaseCommunication
    public final String getModuleName() {
        // This is the same name used in the Module annotation and in the event registrations.
        return "videoview";
    }

    @Override // org.velreren.video.module.icommunication.ICommunicationCallback
    public final <V> void sendDataToModule(PlayerExBean playerExBean, Callback<V> callback) {
        try {
            // A null bean passes through both checks without effect, but release is still called
            // with it.
            if (playerExBean == null || playerExBean.getModule() != 96468992) {
                if (playerExBean != null && playerExBean.getModule() == 12582912) {
                    int action = playerExBean.getAction();
                    DebugLog.infoFormat("VideoViewModule", "onEvent action = ", String.valueOf(action));
                    // Only actions 1, 2 and 3 are logged by name, matching the event ids
                    // registered on load.
                    if (action == 1) {
                        DebugLog.info("VideoViewModule", "onEvent event = EVENT_LOGIN");
                    } else if (action == 2) {
                        DebugLog.info("VideoViewModule", "onEvent event = EVENT_LOGIN_OUT");
                    } else if (action == 3) {
                        DebugLog.info("VideoViewModule", "onEvent event = EVENT_LOGIN_USERINFO_CHANGE");
                    }
                }
            } else {
                doAction(playerExBean);
            }
        } finally {
            // Runs even if doAction throws, so the bean is released on every path.
            PlayerExBean.release(playerExBean);
        }
    }

    @Override // org.velreren.video.module.icommunication.ICommunicationCallback
    @SuppressWarnings("unchecked")
    public final <V> V getDataFromModule(PlayerExBean playerExBean) {
        PlayerExBean playerExBean2 = playerExBean;
        try {
            // A null bean or any other module answers null without looking up a value.
            if (!(playerExBean2 != null && playerExBean2.getModule() == 96468992)) {
                return null;
            }
            Object actionValue = getActionValue(playerExBean2);
            if (actionValue == null) {
                return null;
            }
            return (V) actionValue;
        } finally {
            // The release happens after the value is computed; the returned value is never the
            // bean itself.
            PlayerExBean.release(playerExBean2);
        }
    }
}
