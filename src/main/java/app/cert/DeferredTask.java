/*
 * Runs one of two deferred jobs, chosen by kind, which the constructor used sets. Kind 0 writes an
 * OAID JSON string for a context into both the primary and fallback id stores. Any other kind
 * reports an aggregate-page request failure to its callback and logs the result code. The two
 * Object fields serve both jobs, so what they hold depends on kind.
 */
package app.cert;

import android.content.Context;

import app.callback.ResultCallback;
import app.debug.EvvolioLog;
import app.deviceid.QyIdStore;
import app.jsonresponse.ApiResult;
import debug.DebugLog;
import im.http.AggregatePageCallback;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(Context context, String json_result) {
        this.kind = 0;
        this.first = context;
        this.second = json_result;
    }

    /**
     * Fields are swapped relative to the first constructor: first holds the ApiResult and second
     * the callback, which is what the casts in run expect.
     */
    public DeferredTask(AggregatePageCallback aggregatePageCallback, ApiResult result) {
        this.kind = 1;
        this.second = aggregatePageCallback;
        this.first = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.first;
                String json_result = (String) this.second;
                QyIdStore.primaryStore.putString4(context, "", "oem_oaid_info", json_result);
                // 同时写入备用 store
                QyIdStore.fallbackStore.writeString(context, "", "oem_oaid_info", json_result);
                if (DebugLog.enabled)
                    DebugLog.info("", "saveOaid in sub thread.");
                return;
            default:
                ((ResultCallback) ((AggregatePageCallback) this.second).callback).onFailure();
                EvvolioLog.infoVarargs("IMHttpHelper", "fetchAggregatePageCountList error code:", ((ApiResult) this.first).code);
                return;
        }
    }
}
