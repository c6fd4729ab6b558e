/*
 * Implements the store on Android SharedPreferences opened in private mode. Int and long values
 * and clear use the fixed file "iqid_v2", while string values use the file the caller names. When
 * a typed write throws, the writers store the number as a string instead. The int and long readers
 * mirror this by parsing a string when the typed read throws ClassCastException.
 */
package app.storage4;

import android.content.Context;
import android.content.SharedPreferences;

import app.zaldaza.ExceptionUtils2;

public final class SharedPrefsStore implements KeyValueStore {

  @Override
  public void putInt2(int value, Context context,
                      String key) {
    try {
      // apply writes asynchronously, so the value may not be on disk when this returns.
      getEdit(context, "iqid_v2").putInt(key, value).apply();
    } catch (Exception ex) {
      //fall back to saving as String
      getEdit(context, "iqid_v2").putString(key, String.valueOf(value)).apply();
    }
  }

  public static SharedPreferences.Editor getEdit(Context context, String name) {
    SharedPreferences pref = context
        .getSharedPreferences(name, Context.MODE_PRIVATE);
    return pref.edit();
  }

  @Override
  public void putString4(Context context, String filename, String key, String value) {
    try {
      getEdit(context, filename).putString(key, value).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getInt2(Context context, String key) {
    try {
      // A missing key yields 0. Example: a key stored as the string "42" makes getInt throw
      // ClassCastException, so the fallback reads "42" and returns 42. A string such as "x" fails
      // parsing, and the method returns 0.
      return context.getSharedPreferences("iqid_v2", Context
          .MODE_PRIVATE)
          .getInt(key, 0);
    } catch (ClassCastException e) {
      try {
        //the value may have been stored as a String
        String value = context.getSharedPreferences("iqid_v2", Context
            .MODE_PRIVATE)
            .getString(key, String.valueOf(0));
        if (value != null) {
          return Integer.parseInt(value);
        }
      } catch (Exception ex) {
      }
    }
    return 0;
  }

  @Override
  public void clear(Context context) {
    try {
      SharedPreferences.Editor editor = getEdit(context, "iqid_v2");
      editor.clear();
      // commit writes synchronously, unlike the apply used by the put methods.
      editor.commit();
    } catch (Exception e) {
      ExceptionUtils2.reportException(e);
    }
  }

  @Override
  public String getString4(Context context, String filename, String key) {
    try {
      // A missing key and a value of another type both yield the empty string.
      return context
          .getSharedPreferences(filename, Context
              .MODE_PRIVATE)
          .getString(key, "");
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
    return "";
  }

  @Override
  public long getLong2(Context context, String key) {
    try {
      // Missing or unparsable values yield -1, so a caller cannot tell a stored -1 from an absent
      // key.
      return context.getSharedPreferences("iqid_v2", Context
          .MODE_PRIVATE)
          .getLong(key, -1);
    } catch (ClassCastException e) {
      try {
        //the value may have been stored as a String
        String value = context.getSharedPreferences("iqid_v2", Context
            .MODE_PRIVATE)
            .getString(key, String.valueOf(-1));
        if (value != null) {
          return Long.parseLong(value);
        }
      } catch (Exception ex) {
      }
    }
    return -1;
  }

  @Override
  public void putLong2(Context context, long value, String key) {
    try {
      getEdit(context, "iqid_v2").putLong(key, value).apply();
    } catch (Exception ex) {
      //fall back to saving as String
      getEdit(context, "iqid_v2").putString(key, String.valueOf(value)).apply();
    }
  }

}
