/*
 * Keeps a static download adapter that is assigned elsewhere and forwards download-data lookups to
 * it. It returns null while no adapter has been set.
 */
package player2;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;

import org.velreren.video.module.download.exbean.DownloadObject;

public final class DownloadAdapterHolder {
    public static IDownloadAdapter adapter;

    @Nullable
    public static DownloadObject getDownloadData(String tvid, String albumId) {
        if (adapter == null) {
            return null;
        }
        return adapter.retrieveDownloadData(tvid, albumId);
    }
}
