/*
 * Joins the tvIds and download keys of a list of DownloadObject items into two comma-separated
 * strings, in list order. Flags and a fingerprint source are kept as shared static state.
 */
package download.keys;

import com.iqiyi.video.download.deliver.CloudControlManager;
import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

import java.util.List;

import org.velreren.video.module.download.exbean.DownloadObject;

public class DownloadKeysHelper {

    public static boolean enabled = false;

    public static IFingerPrintInfo fingerPrintInfo = new CloudControlManager();

    // Returns {comma-separated tvIds, comma-separated download keys}
    public static String[] buildDownloadIdArrays(List maskList) {
        StringBuilder tvidBuilder = new StringBuilder();
        StringBuilder keyBuilder = new StringBuilder();
        for (DownloadObject object : (List<DownloadObject>) maskList) {
            keyBuilder.append(object.DOWNLOAD_KEY + ",");
            tvidBuilder.append(object.tvId + ",");
        }
        // Trims the trailing comma. The list must hold at least one item, because an empty builder
        // makes deleteCharAt(-1) throw. For items with tvIds 1 and 2, the tvId string becomes 1,2.
        keyBuilder.deleteCharAt(keyBuilder.length() - 1);
        tvidBuilder.deleteCharAt(tvidBuilder.length() - 1);
        return new String[]{tvidBuilder.toString(), keyBuilder.toString()};
    }
}
