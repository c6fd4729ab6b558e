/*
 * Abstracts per-key int, long and string storage plus clearing, each call taking a Context; only
 * the string methods name a file. Parameter order differs between methods, so check it at each
 * call site.
 */
package app.storage4;

import android.content.Context;

public interface KeyValueStore {

  public void putInt2(int value, Context context,
                      String key);

  public void putString4(Context context, String filename, String key, String value);

  public int getInt2(Context context, String key);

  public void clear(Context context);

  public String getString4(Context context,
                           String filename, String key);

  public long getLong2(Context context, String key);

  public void putLong2(Context context, long value, String key);

}
