/*
 * Loads the event schema at most once per SchemaManager, and only when schema handling is enabled.
 * It reads a cache file named after p1 from the app's files directory and keeps it only if its bv,
 * format and version match; otherwise it falls back to a plain JSON asset, then a gzip asset. The
 * parsed result goes into config.config. A GET request carrying p1, bv and any known pv is then
 * sent with a SchemaLoadCallback, which is told whether the cache was rejected or missing. Without
 * a context, nothing is loaded or requested.
 */
package org.velreren.android.pingback;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.net.adapter.HttpRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.utils.FileUtils;

import crashreport.CrashReportHandler;
import pingback.log.PingbackLog;
import pingback.schema.SchemaConfig;
import pingback.schema.SchemaLoadCallback;
import pingback.schema.SchemaManager;

/**
 * Loads {@link pingback.schema.SchemaConfig} in the following order:
 * <li>1. Load from cache if exists.</li>
 * <li>2. Load from {@code assets} if cache is missing.</li>
 * <li>3. Load from server interface.</li>
 */
public final class SchemaLoader implements Runnable {
    private static final String LOG_TAG = "JalreVik.SchemaManager";

    public final SchemaManager config;

    public SchemaLoader(SchemaManager config) {
        this.config = config;
    }

    @Override
    public final void run() {
        final SchemaManager config = this.config;
        final ParameterDelegate delegate = config.delegate;

        if (PingbackLog.isEnabled()) {
            PingbackLog.info(LOG_TAG, "loadSchema start, sEnabled:", SchemaManager.enabled,
                    " mLoaded:" + config.loaded);
        }
        if (!SchemaManager.enabled || config.loaded) {
            return;
        }
        // Set before any I/O, so a failed or empty load is not retried by a later run on the same
        // SchemaManager.
        config.loaded = true;
        final Context context = delegate.getContext();
        final String bv = delegate.v();
        final String p1 = delegate.p1();
        // A null context leaves cfg null, which skips both the load and the request.
        final File cfg = context == null ? null : new File(context.getFilesDir(), "pb_schema_" + p1);
        if (cfg != null) {
            boolean needReloadAssets = false;
            SchemaConfig localCache = null;
            String jsonText = null;
            if (cfg.exists()) {
                PingbackLog.info(LOG_TAG, "Loading cache from file...");
                jsonText = FileUtils.readFile(cfg);
            }
            if (!TextUtils.isEmpty(jsonText)) {
                try {
                    localCache = SchemaConfig.fromJson(new JSONObject(jsonText));
                } catch (JSONException e) {
                    // A parse error leaves localCache null, and the check below treats null as
                    // invalid.
                    PingbackLog.errorThrowable(LOG_TAG, e);
                    localCache = null;
                }

                // validate cache
                if (localCache != null && (TextUtils.isEmpty(localCache.bv) || localCache.bv.equals(bv))
                        && "3".equals(localCache.format)
                        && localCache.version == SchemaManager.expectedVersion) {
                    // Reached when the cache's bv is empty or equals the current bv, its format is
                    // "3" and its version equals SchemaManager.expectedVersion. A cache written
                    // for a different bv is rejected even when format and version match.
                    needReloadAssets = false;
                } else {
                    needReloadAssets = true;
                    if (PingbackLog.isEnabled()) {
                        PingbackLog.info(LOG_TAG, "needReloadAssets");
                    }
                    // drop the invalid cache so that the assets are loaded instead
                    localCache = null;
                    jsonText = null;
                }
            }
            // jsonText is empty here when the file is missing, empty or rejected. needReloadAssets
            // is then true whether or not an asset is found.
            if (TextUtils.isEmpty(jsonText)) {
                PingbackLog.info(LOG_TAG, "Loading cache from assets...");
                needReloadAssets = true;
                jsonText = FileUtils.readFromAssets(context, "pb_schema.json");
                if (!TextUtils.isEmpty(jsonText)) {
                    PingbackLog.info(LOG_TAG, "JSON file located!");
                } else {
                    // The gzip asset is tried only when the plain JSON asset is empty or missing.
                    jsonText = FileUtils.readGzipFromAssets(context, "pb_schema");
                    if (!TextUtils.isEmpty(jsonText)) {
                        PingbackLog.info(LOG_TAG, "GZIP file located!");
                    }
                }
            }
            if (!TextUtils.isEmpty(jsonText)) {
                // A valid cache is already parsed, so only asset text is parsed here. A parse
                // failure stores null into config.config. When there is no text at all,
                // config.config keeps whatever it held before.
                if (localCache == null) {
                    try {
                        localCache = SchemaConfig.fromJson(new JSONObject(jsonText));
                    } catch (JSONException e) {
                        PingbackLog.errorThrowable(LOG_TAG, e);
                    }
                }
                config.config = localCache;
                PingbackLog.info(LOG_TAG, "Building local cache:", localCache, " dump:",
                        localCache != null ? localCache.dump() : "null");
            }

            // pv comes from whatever schema is now loaded, and it is added to the query only when
            // non-empty.
            String pv = config.config != null ? config.config.pv : null;
            if (pv == null) {
                pv = "";
            }
            if (SchemaManager.enabled) {
                // An empty p1 is reported through CrashReportHandler, and no request is made.
                if (!TextUtils.isEmpty(p1)) {
                    final StringBuilder builder = new StringBuilder("http://schema.example/openapi/v3/frontend/listEvent?p1=")
                            .append(p1)
                            .append("&bv=").append(bv);
                    if (!TextUtils.isEmpty(pv)) {
                        builder.append("&pv=").append(pv);
                    }
                    if (PingbackLog.isEnabled()) {
                        PingbackLog.info(LOG_TAG, "updateSchema#request_url:", builder.toString());
                    }

                    HttpRequest.Builder<String> builder2 = new HttpRequest.Builder<>();
                    builder2.url = builder.toString();
                    builder2.method = HttpRequest.Method.GET;
                    builder2.autoAddParams = false;
                    builder2.responseType = String.class;
                    builder2.noCache = true;
                    // The callback receives needReloadAssets, which is false only when a matching
                    // cache file was used.
                    builder2.build().sendRequest(new SchemaLoadCallback(config, context, p1, bv, needReloadAssets));
                } else {
                    CrashReportHandler.report(LOG_TAG, new PingbackRuntimeException("Missing p1 parameter!"));
                }
            }
        }
    }
}
