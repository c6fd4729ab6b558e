/*
 * Handles the text the listEvent request returns: it parses it into a SchemaConfig, installs it on
 * the shared SchemaManager and writes it to disk only when it has at least one item, and otherwise
 * may write out the schema already installed. A failed request is only logged, so the manager
 * keeps whatever schema it had.
 */
package pingback.schema;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.net.adapter.HttpAdapterException;

import java.io.File;

import network.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.utils.FileUtils;

import pingback.log.PingbackLog;

/**
 * The answer of SchemaLoader's listEvent request: a new schema replaces the manager's one and is
 * cached in filesDir/pb_schema_<p1>; without one, a schema that came from the assets is cached.
 */
public final class SchemaLoadCallback implements HttpCallback<String> {
    private static final String LOG_TAG = "JalreVik.SchemaManager";

    private final SchemaManager manager;
    private final Context context;
    private final String p1;
    private final String bv;
    /**
     * When true and no usable schema arrives, the manager's current schema is written to the cache
     * file instead.
     */
    private final boolean needReloadAssets;

    public SchemaLoadCallback(SchemaManager manager, Context context, String p1, String bv, boolean needReloadAssets) {
        this.manager = manager;
        this.context = context;
        this.p1 = p1;
        this.bv = bv;
        this.needReloadAssets = needReloadAssets;
    }

    @Override
    public void onResponse(String response) {
        // One cache file per p1, e.g. p1 "2" gives filesDir/pb_schema_2.
        File cacheFile = new File(context.getFilesDir(), "pb_schema_" + p1);
        SchemaConfig config = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                config = SchemaConfig.fromJson(new JSONObject(response));
            } catch (JSONException e) {
                // A parse error is logged, not thrown; config stays null, so the fallback branch
                // below decides.
                PingbackLog.errorThrowable(LOG_TAG, e);
            }
        }
        // An answer with zero items is not installed, so a well-formed but empty schema never
        // replaces a working one.
        if (config != null && config.items != null && !config.items.isEmpty()) {
            manager.config = config;
            FileUtils.writeFile(config.dump(), cacheFile);
            PingbackLog.info(LOG_TAG, "updateSchema#updated, bv:", bv, " version:", config.version);
        } else if (needReloadAssets && manager.config != null) {
            FileUtils.writeFile(manager.config.dump(), cacheFile);
        }
    }

    @Override
    public void onErrorResponse(HttpAdapterException exception) {
        PingbackLog.error(LOG_TAG, "updateSchema#failed, bv:", bv, " ", exception);
    }
}
