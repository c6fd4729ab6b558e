/*
 * Builds the names and local paths used for downloaded library archives. The directory helpers
 * resolve under the original context's app files directory. getLibPrefix turns a LibraryItem's
 * zipId, version and md5 into a name stem, and getZipPath joins that stem with the full-so
 * directory to give the archive's location.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;

import androidx.annotation.NonNull;

import app.math.DataChecks;
import player.params.PlayerParams;

import java.io.File;

public final class LibPathUtils {

    /**
     * 给 Lib 组内的每个名字加上前缀
     */
    public static String[] prefixZipPaths(String libGroup, String prefix) {
        // Writes the prefixed names back into the array returned by getLibNames. It returns null
        // when DataChecks reports that array as shorter than one entry.
        String[] libNames = LibGroupConfig.getLibNames(libGroup);
        if (DataChecks.isArrayShort(libNames, 1)) return null;
        for (int i = 0; i < libNames.length; i++) {
            libNames[i] = prefix + libNames[i];
        }
        return libNames;
    }


    /**
     * 获取完整so的存放路径，结尾带/
     */
    public static String getFullSoDir(Context context) {
        String realName;
        Context originalContext = PlayerParams.getOriginalContext(context);
        // The original context from PlayerParams is used, so the path is resolved for that
        // context's application.
        File fullSoFilesDir = originalContext.getApplicationContext().getFilesDir();
        if (fullSoFilesDir != null) {
            // The returned path always ends in a slash, so callers can append a file name
            // directly.
            realName = fullSoFilesDir.getAbsolutePath() + File.separator +
                    "app/player/fullsov2/";
        } else {
            realName = "/data/data/" + originalContext.getPackageName() + "/files/app/player/fullsov2/" +
                    File.separator + "app/player/fullsov2/";
        }
        return realName;
    }

    public static String getMonaLisaLibDir(Context context) {
        String realName;
        Context originalContext = PlayerParams.getOriginalContext(context);
        File fullSoFilesDir = originalContext.getApplicationContext().getFilesDir();
        if (fullSoFilesDir != null) {
            realName = fullSoFilesDir.getAbsolutePath() + File.separator +
                    "app/player/monalisalib/";
        } else {
            realName = "/data/data/" + originalContext.getPackageName() + "/files/app/player/monalisalib/" +
                    File.separator + "app/player/monalisalib/";
        }
        return realName;
    }

    public static String getLibPrefix(@NonNull LibraryItem libObj) {
        // Example: zipId "3", version "2" and md5 "ab" give "libs-3_2_ab_". The trailing
        // underscore stays in every name built from this prefix.
        return "libs-" + libObj.zipId + "_" + libObj.version + "_" + libObj.md5Value + "_";
    }

    // 获取完整的原始zip路径
    public static String getZipPath(Context context, LibraryItem libObj) {
        String fullSoDir = getFullSoDir(context);
        // With the prefix above, the archive is named "libs-3_2_ab_.zip" inside the full-so
        // directory.
        String zipName = getLibPrefix(libObj) + ".zip";

        return fullSoDir + zipName;

    }
}
