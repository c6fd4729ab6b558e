/*
 * Holds a messenger on a looper taken from SdkUtils whose callback handles two codes and ignores
 * all others. Code 1 works out whether the device runs HarmonyOS and, if so, stores platform,
 * version and a secure setting in the shared DeviceInfo. It then queues a user-agent update on the
 * IO scheduler. Code 2 sends a DAU statistics event tagged with the current process name and
 * creates the ScanInitializer singleton if none exists.
 */
package app.net.check;

import android.os.Message;
import android.provider.Settings;

import androidx.annotation.RestrictTo;

import app.ad.tracking.EventReporter;
import app.ad.tracking.RequestParams2;
import app.device2.DeviceInfo;
import app.device2.UserAgentUpdater;
import app.executor.IoSchedulerHolder;
import app.executor.SdkUtils;
import app.log.util.AppState;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.messenger.ServerMessenger;
import app.scanner.ScanInitializer;
import app.text2.AppUtils;
import com.norvabex.sspsdk.ssp.event.TrackEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Server initialization driven by messages: 1 detects the device platform, 2 reports the daily active info.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ServerInitializer {

    public static final ServerMessenger serverMessenger;
    public static final AtomicBoolean started = new AtomicBoolean(false);

    static {
        serverMessenger = new ServerMessenger(SdkUtils.getTempLooper(), new ServerMessenger.MessageCallback() {
            @Override
            public final void onMessage(Message message) {
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        return;
                    }
                    SspLog.debugObjects("ssp_server", "init server: ONLY_FIRST_PROCESS");
                    // 上报 dau 数据
                    HashMap hashMap = new HashMap(1);
                    hashMap.put("process", AppState.getCurrentProcessName());
                    EventReporter.getInstance();
                    SspLog.debugObjects("ssp_pingback", "sendStatisticsPingback: ", TrackEvent.ST_SSP_DAU_INFO);
                    // The request carries the event's type and sub-code, an id generated from "st"
                    // plus the event's hash code, and the process map flattened by joinParams. It
                    // is sent as a batch of one.
                    RequestParams2 build = new RequestParams2(null);
                    build.appKey = TrackEvent.ST_SSP_DAU_INFO.type;
                    build.deviceId = TrackEvent.ST_SSP_DAU_INFO.subCode;
                    StringBuilder sb = new StringBuilder("st");
                    sb.append(TrackEvent.ST_SSP_DAU_INFO.hashCode());
                    build.sspFlag = SspUtils.generateUniqueId(sb.toString());
                    build.extraInfo = SspUtils.joinParams(hashMap, ";", ":", true);
                    ArrayList arrayList = new ArrayList(1);
                    arrayList.add(build);
                    EventReporter.send(EventReporter.buildPayload(arrayList));
                    // Creates the ScanInitializer singleton only if none exists, rechecking under
                    // the class lock.
                    if (ScanInitializer.instance == null) {
                        synchronized (ScanInitializer.class) {
                            if (ScanInitializer.instance == null) {
                                ScanInitializer.instance = new ScanInitializer();
                            }
                        }
                        return;
                    }
                    return;
                }
                SspLog.debugObjects("ssp_server", "init server: save ua & register_sp_provider");
                DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
                boolean isHarmony = false;
                boolean byOsBrand = false;
                // First check: reflectively call com.huawei.system.BuildEx.getOsBrand and compare
                // the result with "harmony". Any failure, including an absent class, is logged and
                // leaves the result false.
                try {
                    Class<?> cls = Class.forName("com.huawei.system.BuildEx");
                    byOsBrand = "harmony".equals(cls.getMethod("getOsBrand", null).invoke(cls, null));
                } catch (Throwable throwable) {
                    SspLog.debugObjects("ssp_sdk", "isHarmonyOSByOsBrand Exception:" + throwable);
                }
                // Fallback order: first whether the famanager package is installed, then, only if
                // it is not, whether the ohos SystemCapability class exists. Any one positive
                // check makes isHarmony true.
                if (!byOsBrand) {
                    boolean byFaManager = false;
                    try {
                        byFaManager = AppUtils.isPackageInstalled("com.huawei.ohos.famanager");
                    } catch (Throwable throwable) {
                        SspLog.debugObjects("ssp_sdk", "isHarmonyOSByFaManager:" + throwable);
                    }
                    if (!byFaManager) {
                        try {
                            Class.forName("ohos.utils.system.SystemCapability");
                            isHarmony = true;
                        } catch (Throwable throwable) {
                            SspLog.debugObjects("ssp_sdk", "isHarmonyOsBySystemCapability throwable:" + throwable);
                        }
                    }
                    byOsBrand = byFaManager;
                }
                if (!isHarmony) {
                    isHarmony = byOsBrand;
                }
                // Harmony devices get platform "5", and deviceType is read by reflection from the
                // hw_sc.build.platform.version system property.
                if (isHarmony) {
                    deviceInfo.platform = "5";
                    try {
                        Class<?> cls = Class.forName("android.os.SystemProperties");
                        deviceInfo.deviceType = (String) cls.getMethod("get", String.class).invoke(cls, "hw_sc.build.platform.version");
                    } catch (Throwable throwable) {
                        SspLog.debugObjects("ssp_sdk", "Set harmony os version occured exception: " + throwable);
                    }
                    if (AppState.appContext != null) {
                        try {
                            // The secure setting defaults to -1 when absent, and it is read only
                            // when an app context exists.
                            deviceInfo.pixelRatioFlag = Settings.Secure.getInt(AppState.appContext.getContentResolver(), "pure_mode_state", -1);
                        } catch (Throwable throwable) {
                            SspLog.debugObjects("ssp_sdk", "Set harmony pure mode occured exception: " + throwable);
                        }
                    }
                }
                // Runs on every code 1 message, whether or not the device was detected as Harmony.
                IoSchedulerHolder.ioScheduler.execute(new UserAgentUpdater());
            }
        });
    }
}
