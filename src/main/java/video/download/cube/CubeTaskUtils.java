/*
 * Lookups of a download task's URL and extras map; as written, both return null for every task.
 */
package video.download.cube;

import androidx.annotation.Nullable;

import java.util.Map;

import org.velreren.video.module.download.exbean.XTaskBean;

public final class CubeTaskUtils {

    @Nullable
    public static String getTaskUrl(XTaskBean task) {
        return null;
    }

    @Nullable
    public static Map getTaskExtras(XTaskBean task) {
        return null;
    }
}
