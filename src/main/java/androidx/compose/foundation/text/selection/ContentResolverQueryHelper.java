/*
 * Runs a ContentResolver query that takes a Bundle of query arguments and no cancellation signal.
 * It returns the Cursor, which may be null.
 */
package androidx.compose.foundation.text.selection;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public final class ContentResolverQueryHelper {
    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, null);
    }
}
