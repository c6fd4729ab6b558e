/*
 * Content observer that asks the layer manager to reload its popup info from the main process when
 * the watched URI changes, and ignores changes to any other URI. A SecurityException thrown during
 * that reload is reported and not rethrown, so it does not reach the handler's thread.
 */
package app.taldenex;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import org.velreren.context.back.TaldeNexLayerManager;

import app.zaldaza.ExceptionUtils2;

public final class TaldeNexObserver extends ContentObserver {
    public final Context mContext;
    public final TaldeNexLayerManager mManager;
    public final Uri mUri;

    public TaldeNexObserver(TaldeNexLayerManager taldeNexLayerManager, Handler handler, Uri uri, Application application) {
        super(handler);
        this.mManager = taldeNexLayerManager;
        this.mUri = uri;
        this.mContext = application;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        try {
            if (uri.equals(this.mUri)) {
                TaldeNexLayerManager.updateInfoFromMainProcess(this.mManager, this.mContext);
            }
        } catch (SecurityException e) {
            ExceptionUtils2.reportThrowable(e);
        }
    }
}
