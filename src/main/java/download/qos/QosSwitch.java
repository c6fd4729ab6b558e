/*
 * Reads online switch values through the download listener and decides QoS sampling from them.
 * getSwitchValue turns a missing listener or a null value into an empty string, and isSampled
 * loads download_qos_sample once into cachedSample and compares a fresh random seed against it on
 * every call.
 */
package download.qos;

import java.util.Random;

import app.download5.HttpDownloader;
import debug.DebugLog;
import download3.DownloadTaskManager;
import com.velreren.baselib.utils.NumberUtils;

public final class QosSwitch {
    /**
     * -1 marks the sample as not yet loaded, so isSampled reads the switch while it is still -1.
     */
    public static int cachedSample = -1;
    public final static String switchLogTag = HttpDownloader.class.getSimpleName() + "_OnlineSwitch";

    public static String getSwitchValue(String key) {
        boolean onlineSwitchEnabled = true;
        String value = DownloadTaskManager.getDownloadListener() != null ? DownloadTaskManager.getDownloadListener().getSwitchValue(key) : "";
        if (value == null) {
            value = "";
        }
        DebugLog.infoArgs(switchLogTag, "is m_qiyi_tech:", onlineSwitchEnabled, " key:", key, " value:", value);
        return value;
    }

    public static boolean isSampled() {
        int dividedBy = 10000;
        final int seed = new Random().nextInt(10001);
        if (cachedSample == -1) {
            cachedSample = NumberUtils.parseIntWithDefault(dividedBy, getSwitchValue("download_qos_sample"));
        }
        int sample = cachedSample;
        DebugLog.infoObject("seed:" + seed + ",sample:" + sample, switchLogTag);
        // The seed lies in 0..10000, so with a sample of 500 only seeds 0..499 pass, about 5% of
        // the 10001 possible seeds.
        return seed < sample;
    }
}
