/*
 * Receives the result of the queued view history query and hands it to the cached ItemCache's
 * onRemoved; a null result or a missing cache entry leaves everything unchanged.
 */
package app.viewhistory;

import async.task.AsyncTask2;

import app.cache.item.CacheManager;
import app.cache.item.ItemCache;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

final class ViewHistoryCacheUpdater implements AsyncTask2.ResultCallback {
    ViewHistoryCacheUpdater() {
    }

    @Override
    public void onResult(ArrayList result) {
        if (result != null) {
            // the view history cache is stored under key 0
            final ItemCache items = (ItemCache) ((ConcurrentHashMap) CacheManager.getInstance().store.value).get(0);

            if (items != null) {
                items.onRemoved(result);
            }
        }
    }
}
