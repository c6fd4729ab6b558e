/*
 * A content provider that keeps named string variables in a process-wide map and exposes them only
 * through call(). The query, insert, delete and update methods all throw
 * UnsupportedOperationException. Callers use "get" and "set" with the variable name as arg and the
 * value under the bundle key "data", while "get_de" returns SessionManager.packBundle(). initUri
 * builds baseUri once from the package name, either when the provider is created or when a caller
 * runs it first.
 */
package org.velreren.android.pingback.internal.global;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.utils.SessionManager;

public class GlobalVariableProvider extends ContentProvider {

    /**
     * Holds only non-empty values, because "set" removes the key instead of storing an empty
     * string; a missing key therefore means unset.
     */
    public static final ConcurrentHashMap<String, String> variables = new ConcurrentHashMap<>(4);
    /**
     * Volatile so the double-checked locking in initUri publishes the parsed Uri to other threads.
     */
    public static volatile Uri baseUri;

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        initUri(context);
        return true;
    }

    public static void initUri(Context context) {
        if (baseUri == null) {
            synchronized (GlobalVariableProvider.class) {
                if (baseUri == null) {
                    // init authority
                    String scheme = "content://";
                    String authority =
                            context.getPackageName() + ".pingback.global_variable";
                    baseUri = Uri.parse(scheme + authority);
                }
            }
        }
    }

    @Nullable
    @Override
    public final Bundle call(@NonNull String method, @Nullable String arg,
                       @Nullable Bundle extras) {
        switch (method) {
            case "get":
                // A null or empty name is refused with IllegalArgumentException, which goes back
                // to the caller rather than returning null.
                if (TextUtils.isEmpty(arg)) {
                    throw new IllegalArgumentException(
                            "Variable name MUST not be null or empty.");
                }

                String value = variables.get(arg);
                // An unset variable falls through to the null return, so callers cannot tell
                // "unset" apart from an unknown method.
                if (value != null) {
                    Bundle result = new Bundle();
                    result.putString("data", value);
                    return result;
                }
                break;
            case "get_de":
                return SessionManager.packBundle();
            case "set":
                if (TextUtils.isEmpty(arg)) {
                    throw new IllegalArgumentException(
                            "Variable name MUST not be null or empty.");
                }
                // A null bundle, a missing "data" key or an empty value all clear the variable.
                // For example, set("token") with data "" removes "token", while data "abc" stores
                // it.
                if (extras == null) {
                    variables.remove(arg);
                } else {
                    String val =
                            extras.getString("data", "");
                    if (TextUtils.isEmpty(val)) {
                        variables.remove(arg);
                    } else {
                        variables.put(arg, val);
                    }
                }
                break;
            default:
                break;
        }
        // "set" and unknown methods return null; only a found "get" or "get_de" returns a bundle.
        return null;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
