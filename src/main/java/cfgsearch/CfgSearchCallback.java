package cfgsearch;

import java.util.List;

import org.velreren.video.module.api.download.ISearchCfgFileListener;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * Hands the results of a config file search to a module callback: onSuccess(null) when a config
 * file is found, onSuccess(list of download objects) when the search has finished.
 */
public final class CfgSearchCallback implements ISearchCfgFileListener {
    private final Callback<List<DownloadObject>> callback;

    public CfgSearchCallback(Callback<List<DownloadObject>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSearchCfgFileFinish(List<DownloadObject> objects) {
        if (callback != null) {
            callback.onSuccess(objects);
        }
    }

    @Override
    public void onFindCfgFile() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
