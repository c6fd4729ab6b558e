/*
 * Searches a semicolon-separated list of root paths for config files. It gathers the
 * DownloadObjects from every path through the shared CfgFileSearcher and then passes the combined
 * list to the listener's onSearchCfgFileFinish.
 */
package download.cfg;

import android.text.TextUtils;

import java.util.ArrayList;

import org.velreren.video.module.api.download.ISearchCfgFileListener;


public final class CfgSearchTask implements Runnable {
    public final ISearchCfgFileListener listener;
    public final String searchPath;

    public CfgSearchTask(String path, ISearchCfgFileListener listener) {
        CfgFileSearcher searcher = CfgFileSearcher.SingletonHolder.instance;
        this.searchPath = path;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String path = this.searchPath;
        // A null or empty path ends the task without calling the listener at all.
        if (!TextUtils.isEmpty(path)) {
            String[] paths = path.split(";");
            ArrayList cfgObjects = new ArrayList();
            int length = paths.length;
            int i = 0;
            // Paths are searched in order, e.g. "a;b" searches a then b; after the last one the
            // finish callback runs once with all results.
            while (true) {
                ISearchCfgFileListener searchListener = this.listener;
                if (i < length) {
                    cfgObjects.addAll(CfgFileSearcher.SingletonHolder.instance.searchCfgFiles(paths[i], searchListener));
                    i++;
                } else {
                    searchListener.onSearchCfgFileFinish(cfgObjects);
                    return;
                }
            }
        }
    }
}
