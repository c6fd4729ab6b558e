/*
 * Joins the key-value interface with SharedPreferences and its Editor, so a single object can be
 * used both to read and to write.
 */
package app.storage2;

import android.content.SharedPreferences;

public interface SharedKvStore extends KvStore, SharedPreferences, SharedPreferences.Editor {

}
