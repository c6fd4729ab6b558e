/*
 * Two static lookup tables map a numeric library-group id to its comma-separated .so file names,
 * and a kernel id to the group ids it needs. Resolving a kernel takes getKernelLibIds, then
 * getLibNames for each group, so kernel "5" gives groups "5" and "7" and then seven file names.
 */
package org.velreren.android.coreplayer.bigcore.update;

import androidx.annotation.Nullable;

import com.velreren.baselib.utils.StringUtils;

import download.keys.DownloadKeysHelper;

import java.util.LinkedHashMap;

public final class LibGroupConfig extends DownloadKeysHelper {
    // id -> comma separated .so file names
    public static final LinkedHashMap libsById = new LinkedHashMap<>();
    // id -> comma separated keys of libsById
    public static final LinkedHashMap kernelGroups = new LinkedHashMap<>();

    static {
        libsById.put("5", "libmcto_media_player.so,libcupid.so,libmctocurl.so,libmonalisa.so,libqtpclient.so,libIQAE.so");
        libsById.put("6", "libHCDNClientNet.so,libCube.so,libprotect.so,libnetdoc.so,libdolby_n.so,libdolbyottcontrol.so,libWatermarkingproce.so,libmctocurlex.so");
        libsById.put("7", "libmctoffmpeg.so");
        libsById.put("10", "libhcdnlivenet.so");
        libsById.put("200", "libCube.so,libmcto_media_player.so,libIQAE.so,libcupid.so,libmctocurl.so,liblivenet6.so,libmonalisa.so,libqtpclient.so,libdolby_n.so,libdolbyottcontrol.so,libHCDNClientNet.so,libmctocurlex.so,libhcdnlivenet.so,libmctoffmpeg.so,libnetdoc.so,libWatermarkingproce.so,libmonalisa-v5.so");
        kernelGroups.put("1", "6,5,7,10");
        kernelGroups.put("5", "5,7");
        kernelGroups.put("610", "6,10");
        kernelGroups.put("200", "200");
    }

    @Nullable
    public static String[] getLibNames(String libId) {
        String rawValue = (String)libsById.get(libId);
        // Unknown ids return null; known values are split on commas with no trimming, keeping the
        // stored order.
        return rawValue == null ? null : rawValue.split(",");
    }

    @Nullable
    public static String[] getKernelLibIds(String kernelId) {
        String groupValue = (String)kernelGroups.get(kernelId);
        // Returns null for an unknown id and also for an empty stored value, unlike getLibNames,
        // where an empty string would give a one-element array.
        return StringUtils.isEmpty(groupValue) ? null : groupValue.split(",");
    }
}
