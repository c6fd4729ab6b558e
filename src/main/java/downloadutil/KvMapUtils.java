package downloadutil;

import android.text.TextUtils;

import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * Reads of a download object's kvMap extras.
 */
public final class KvMapUtils {

    /**
     * Whether the extra stored under key equals value; a missing extra (or kvMap) counts as an
     * empty one.
     */
    public static boolean isSameValue(DownloadObject downloadObject, String key, String value) {
        Object stored = downloadObject.kvMap == null ? null : downloadObject.kvMap.get(key);
        return stored == null ? TextUtils.isEmpty(value) : stored.toString().equals(value);
    }
}
