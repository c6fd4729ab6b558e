/*
 * Answers one cross-process read and one write. obtain() sends the key through
 * ContentResolver.call to call(), which flattens the hosting process's BackPopupInfo into a
 * Bundle. obtain() then rebuilds a new BackPopupInfo from that Bundle. update() takes
 * ContentValues on a uri ending in "appstatus" and hands them to AppStatusMonitor. query, getType,
 * insert and delete answer nothing.
 */
package org.velreren.context.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.velreren.context.back.BackPopupInfo;
import org.velreren.context.back.TaldeNexLayerManager;
import org.velreren.context.monitor.AppStatusMonitor;

import debug.DebugLog;

/**
 * Carries app-wide state between the app's processes, served by the main process:
 * "appstatus" — each process reports its started activities (ActivitySyncTask updates it, and
 * AppStatusMonitor.updateProcessActivity keeps the totals); "taldenex_info" — the back-to-caller
 * popup the main process holds, read by the plugin processes through obtain() after the main
 * process notifies a change on that uri.
 */
public class QyContextProvider extends ContentProvider {
    private static final String TAG = "QyContextProvider";

    /** The authority of this provider: the package name plus ".qycontext" (QiyiContentProvider's pattern). */
    private static final String AUTHORITY_SUFFIX = ".qycontext";

    private static final String METHOD_OBTAIN = "obtain";
    private static final String KEY_TALDENEX_INFO = "taldenex_info";
    private static final String KEY_APP_STATUS = "appstatus";

    public static Uri buildUri(Context context, String path) {
        return Uri.parse("content://" + context.getPackageName() + AUTHORITY_SUFFIX + "/" + path);
    }

    /**
     * Reads the value the main process holds under key; null when there is none or the provider
     * cannot be reached.
     */
    @Nullable
    public static Object obtain(Context context, String key) {
        Bundle result;
        try {
            // The key rides in both the uri path and the arg, and call() matches on the arg alone.
            // An unknown authority or a failed remote call throws a RuntimeException, which is
            // logged and read as no value.
            result = context.getContentResolver().call(buildUri(context, key), METHOD_OBTAIN, key, null);
        } catch (RuntimeException e) {
            DebugLog.errorException(TAG, e);
            return null;
        }
        if (result == null) {
            return null;
        }
        // Only the popup key is decoded; any other key gives null even when the provider answered.
        if (KEY_TALDENEX_INFO.equals(key)) {
            return readPopupInfo(result);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // Any other method or arg returns null, which obtain turns into null.
        if (METHOD_OBTAIN.equals(method) && KEY_TALDENEX_INFO.equals(arg)) {
            // Reads the manager singleton of the process that hosts this provider.
            return writePopupInfo(TaldeNexLayerManager.getInstance().getBackPopupInfo());
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Returns 1 as one row changed; another path or null values changes nothing and returns 0.
        if (KEY_APP_STATUS.equals(uri.getLastPathSegment()) && values != null) {
            AppStatusMonitor.getInstance().updateProcessActivity(getContext(), values);
            return 1;
        }
        return 0;
    }

    /** The popup's text and placement; its drawables stay in the main process. */
    private static Bundle writePopupInfo(BackPopupInfo info) {
        Bundle bundle = new Bundle();
        // A null info still gives an empty Bundle. obtain then builds a BackPopupInfo with null
        // strings, which makes shouldShow() false.
        if (info == null) {
            return bundle;
        }
        bundle.putString("action", info.mAction);
        bundle.putString("content", info.mContent);
        bundle.putString("package_name", info.mPackageName);
        bundle.putString("source_id", info.mSourceId);
        bundle.putString("fsid", info.mFsid);
        bundle.putString("mid", info.mMid);
        // Only the url crosses processes. A logo set as a Drawable had its url nulled by setLogo,
        // so the reader gets no logo.
        bundle.putString("logo_url", info.mLogoUrl);
        bundle.putBoolean("show_close", info.mShowClose);
        bundle.putBoolean("show_slide_close", info.mShowSlideClose);
        bundle.putBoolean("display_all", info.mDisplayAll);
        bundle.putBoolean("icon_first", info.mIconFirst);
        bundle.putInt("offset_x", info.mOffsetX);
        bundle.putInt("offset_y", info.getOffsetY());
        return bundle;
    }

    private static BackPopupInfo readPopupInfo(Bundle bundle) {
        BackPopupInfo info = new BackPopupInfo();
        info.mAction = bundle.getString("action");
        info.mContent = bundle.getString("content");
        info.mPackageName = bundle.getString("package_name");
        info.mSourceId = bundle.getString("source_id");
        info.mFsid = bundle.getString("fsid");
        info.mMid = bundle.getString("mid");
        info.mLogoUrl = bundle.getString("logo_url");
        // Defaults to the field's initial true, so a missing key keeps the close button shown.
        info.mShowClose = bundle.getBoolean("show_close", info.mShowClose);
        info.mShowSlideClose = bundle.getBoolean("show_slide_close");
        info.mDisplayAll = bundle.getBoolean("display_all");
        info.mIconFirst = bundle.getBoolean("icon_first");
        info.mOffsetX = bundle.getInt("offset_x");
        // A missing key reads as 0, not the -9999 that AppHolder treats as no stored position.
        info.setOffsetY(bundle.getInt("offset_y"));
        return info;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
