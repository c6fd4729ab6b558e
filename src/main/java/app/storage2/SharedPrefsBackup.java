/*
 * Wraps a SharedPreferences instance as the key-value store that MMKV-backed stores use as their
 * fallback and migration source. Writes use apply, so they return before reaching disk. Typed
 * getters catch a ClassCastException from a value stored under another type, report it with the
 * key added, rethrow it when debug logging is on, and otherwise try to parse the value's string
 * form before falling back to the default.
 */
package app.storage2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;

import java.util.Map;

public final class SharedPrefsBackup {
   public final class SharedPrefsStore implements KvStore {
      /**
       * Must be set before any method is called; ensureBackup assigns it right after construction.
       */
      public SharedPreferences prefs;

      @Override
      public final void putString3(@NonNull String key, String value) {
         this.prefs.edit().putString(key, value).apply();
      }

      @Override
      public final void putBoolean2(@NonNull String key, boolean value) {
         this.prefs.edit().putBoolean(key, value).apply();
      }

      @Override
      @Nullable
      public final String[] getAllKeys() {
         // A null or empty map yields null rather than an empty array, which callers treat as no
         // keys.
         Map all = this.prefs.getAll();
         String[] keys;
         if (all != null && !all.isEmpty()) {
            keys = (String[])all.keySet().toArray(new String[0]);
         } else {
            keys = null;
         }

         return keys;
      }

      @Override
      public final void clearAll2() {
         this.prefs.edit().clear().apply();
      }

      /**
       * A ClassCastException means a non-string value sits under the key; in release builds
       * defValue is returned unchanged.
       */
      @Override
      public final String getString(@NonNull String key, String defValue) {
         try {
            defValue = this.prefs.getString(key, defValue);
         } catch (ClassCastException e) {
            ClassCastException error = new ClassCastException(e.getMessage() + ", key=" + key);
            ExceptionUtils2.reportNamedException("QYDataStorage", error);
            if (DebugLog.enabled) {
               throw error;
            }
         }

         return defValue;
      }

      // On a type mismatch the value is parsed from its string form
      public final int getIntSafe(@NonNull String key, int defValue) {
         try {
            defValue = this.prefs.getInt(key, defValue);
         } catch (ClassCastException e) {
            ClassCastException error = new ClassCastException(e.getMessage() + ", key=" + key);
            ExceptionUtils2.reportNamedException("QYDataStorage", error);
            if (DebugLog.enabled) {
               throw error;
            }

            // If the stored value is not a string either, getString returns null and defValue is
            // kept. Example: a stored "42" read as an int gives 42, while "" or "x" keeps
            // defValue.
            String text = this.getString(key, (String)null);
            if (text != null) {
               try {
                  if (!TextUtils.isEmpty(text)) {
                     defValue = Integer.parseInt(text);
                  }
               } catch (NumberFormatException ignored) {
               }
            }
         }

         return defValue;
      }

      /**
       * Same recovery as getIntSafe, parsing with Long.parseLong.
       */
      public final long getLongSafe(@NonNull String key, long defValue) {
         try {
            defValue = this.prefs.getLong(key, defValue);
         } catch (ClassCastException e) {
            ClassCastException error = new ClassCastException(e.getMessage() + ", key=" + key);
            ExceptionUtils2.reportNamedException("QYDataStorage", error);
            if (DebugLog.enabled) {
               throw error;
            }

            String text = this.getString(key, (String)null);
            if (text != null) {
               try {
                  if (!TextUtils.isEmpty(text)) {
                     defValue = Long.parseLong(text);
                  }
               } catch (NumberFormatException ignored) {
               }
            }
         }

         return defValue;
      }

      /**
       * Same recovery, parsing with Float.parseFloat, so a stored "1.5" gives 1.5f.
       */
      public final float getFloatSafe(@NonNull String key, float defValue) {
         try {
            defValue = this.prefs.getFloat(key, defValue);
         } catch (ClassCastException e) {
            ClassCastException error = new ClassCastException(e.getMessage() + ", key=" + key);
            ExceptionUtils2.reportNamedException("QYDataStorage", error);
            if (DebugLog.enabled) {
               throw error;
            }

            String text = this.getString(key, (String)null);
            if (text != null) {
               try {
                  if (!TextUtils.isEmpty(text)) {
                     defValue = Float.parseFloat(text);
                  }
               } catch (NumberFormatException ignored) {
               }
            }
         }

         return defValue;
      }

      /**
       * Same recovery, but Boolean.parseBoolean never throws: "true" in any letter case gives
       * true, and any other non-null text, including empty, gives false rather than defValue.
       */
      public final boolean getBooleanSafe(@NonNull String key, boolean defValue) {
         try {
            defValue = this.prefs.getBoolean(key, defValue);
         } catch (ClassCastException e) {
            ClassCastException error = new ClassCastException(e.getMessage() + ", key=" + key);
            ExceptionUtils2.reportNamedException("QYDataStorage", error);
            if (DebugLog.enabled) {
               throw error;
            }

            String text = this.getString(key, (String)null);
            if (text != null) {
               defValue = Boolean.parseBoolean(text);
            }
         }

         return defValue;
      }

      @Override
      public final void removeValue(@NonNull String key) {
         // The removal is applied asynchronously, so it may reach disk after this returns.
         this.prefs.edit().remove(key).apply();
      }
   }
}
