/*
 * Presents one named MMKV store through the SharedPreferences and editor interfaces, with a
 * SharedPreferences file of the same name as a fallback and migration source. When MMKV exists and
 * is ready, writes go to MMKV and drop the key from the fallback; otherwise they go to the
 * fallback and drop the key from MMKV, so each write leaves the key in only one store. Typed reads
 * check MMKV first and, when a backup is open and MMKV lacks the key, read the backup, copy the
 * value into MMKV and delete it from the backup, moving data over one key at a time. Methods
 * touching both stores hold the instance lock, and listeners hear of each put after the lock is
 * released.
 */
package app.storage2;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.CallbackAdapter;
import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MmkvSharedPreferences implements SharedKvStore {
   /**
    * Shared dummy value for the listener map, which serves only as a weak set of listeners.
    */
   public static final Object PLACEHOLDER = new Object();
   public final String name;
   /**
    * Fallback SharedPreferences store; stays null unless the constructor finds existing data, MMKV
    * is missing, or a write has to fall back.
    */
   public SharedPrefsBackup.SharedPrefsStore backup;
   public final Object lock = new Object();
   /**
    * Wrapper whose target holds the MMKV instance; null when MMKV setup failed or has no root
    * directory, and then only the backup is used.
    */
   public CallbackAdapter mmkv;
   /**
    * Listeners are held weakly, so one that nothing else references is dropped without
    * unregistering; the map is created on first register.
    */
   public WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Object> listeners;

   /**
    * Opens MMKV when available, then decides whether a backup is needed. With MMKV, the backup is
    * opened only if the XML file of this name is at least 70 bytes long, or, when the shared_prefs
    * directory cannot be found, if SharedPreferences under this name holds any entry. Without MMKV
    * the early returns are skipped and the backup is always opened, since it then carries all
    * data.
    */
   public MmkvSharedPreferences(String name) {
      if (StorageHelper.initialized && MMKV.getRootDir() != null) {
         MMKV kv = MMKV.mmkvWithID(name, 2);
         CallbackAdapter adapter = new CallbackAdapter(2);
         adapter.target = kv;
         this.mmkv = adapter;
      }

      this.name = name;
      if (this.mmkv != null) {
         File prefsDir = null;
         File dataDir;
         // getDataDir exists from API level 24; older versions take the parent of the files
         // directory instead.
         if (Build.VERSION.SDK_INT >= 24) {
            dataDir = StorageHelper.appContext.getDataDir();
         } else if (StorageHelper.appContext.getFilesDir() != null) {
            dataDir = StorageHelper.appContext.getFilesDir().getParentFile();
         } else {
            dataDir = null;
         }

         if (dataDir != null && dataDir.exists()) {
            prefsDir = new File(dataDir, "shared_prefs");
         }

         // Without stored preferences there is nothing to migrate, so no backup is opened
         if (prefsDir != null && prefsDir.exists()) {
            // A missing file has length 0, so it counts as holding no data and MMKV runs without a
            // backup.
            if ((new File(prefsDir, name + ".xml")).length() < 70L) {
               return;
            }
         } else {
            // Reached only when the directory could not be located, so SharedPreferences itself is
            // asked whether any data exists.
            SharedPreferences prefs = StorageHelper.appContext.getSharedPreferences(name, 0);
            if (prefs == null || prefs.getAll() == null || prefs.getAll().isEmpty()) {
               return;
            }
         }
      }

      this.ensureBackup();
      DebugLog.verboseArgs("MMKV", "need check backup");
   }

   @Override
   public final String getString(@NonNull String key, String defValue) {
      if (this.mmkv != null) {
         if (this.backup != null) {
            synchronized(this.lock) {
               String value;
               try {
                  // Read with a null default so a miss can be told apart from a stored value equal
                  // to defValue.
                  value = ((MMKV) this.mmkv.target).decodeString(key, (String)null);
               } catch (UnsatisfiedLinkError e) {
                  ExceptionUtils2.logThrowable(e);
                  value = null;
               }

               // A value missing in MMKV is read from the backup and moved over
               if (value == null && !this.mmkv.containsKey(key)) {
                  value = this.backup.getString(key, (String)null);
                  // Example: backup holds "a" as "x" and MMKV has no "a": this call returns "x",
                  // writes it into MMKV and removes it from the backup, so the next call finds it
                  // in MMKV. If MMKV is not ready, the backup value is returned and left in place.
                  if (StorageHelper.isMmkvReady() && (value != null || this.backup.prefs.contains(key))) {
                     try {
                        ((MMKV) this.mmkv.target).encode(key, value);
                     } catch (UnsatisfiedLinkError e) {
                        ExceptionUtils2.logThrowable(e);
                     }
                     this.backup.removeValue(key);
                  }
               }

               // Only a found value replaces defValue, so a key in neither store yields the
               // caller's default.
               if (value != null) {
                  defValue = value;
               }
            }

            return defValue;
         } else {
            try {
               return ((MMKV) this.mmkv.target).decodeString(key, defValue);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
               return defValue;
            }
         }
      } else {
         return this.backup != null ? this.backup.getString(key, defValue) : defValue;
      }
   }

   @Override
   @Nullable
   public final String[] getAllKeys() {
      String[] keys = null;
      if (this.mmkv != null) {
         String[] mmkvKeys;
         try {
            // A native link failure counts as no MMKV keys, so the backup keys can still be
            // returned.
            mmkvKeys = ((MMKV) this.mmkv.target).allKeys();
         } catch (UnsatisfiedLinkError e) {
            ExceptionUtils2.logThrowable(e);
            mmkvKeys = null;
         }

         String[] backupKeys;
         if (this.backup != null) {
            backupKeys = this.backup.getAllKeys();
         } else {
            backupKeys = null;
         }

         if (mmkvKeys != null || backupKeys != null) {
            if (mmkvKeys != null && backupKeys == null) {
               keys = mmkvKeys;
            } else if (mmkvKeys == null) {
               keys = backupKeys;
            } else {
               keys = new String[mmkvKeys.length + backupKeys.length];
               System.arraycopy(mmkvKeys, 0, keys, 0, mmkvKeys.length);
               System.arraycopy(backupKeys, 0, keys, mmkvKeys.length, backupKeys.length);
            }
         }

         return keys;
      } else {
         return this.backup != null ? this.backup.getAllKeys() : null;
      }
   }

   @Override
   public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
      if (this.listeners != null) {
         this.listeners.remove(listener);
      }

   }

   @Override
   public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
      if (this.listeners == null) {
         this.listeners = new WeakHashMap<>();
      }

      this.listeners.put(listener, PLACEHOLDER);
   }

   @Override
   public final void clearAll2() {
      synchronized(this.lock) {
         if (this.mmkv != null) {
            try {
               ((MMKV) this.mmkv.target).clearAll();
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
            }
         }

         if (this.backup != null) {
            this.backup.clearAll2();
         }

      }
   }

   @Override
   public final void putString3(@NonNull String key, String value) {
      synchronized(this.lock) {
         if (this.mmkv != null && StorageHelper.isMmkvReady()) {
            try {
               ((MMKV) this.mmkv.target).encode(key, value);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
            }
            this.removeFromBackup(key);
         } else {
            this.ensureBackup();
            this.backup.putString3(key, value);
            this.removeFromMmkv(key);
         }
      }

      // Called outside the lock, on the calling thread, with this object passed as the changed
      // preferences.
      this.notifyListeners(key);
   }

   /**
    * Calls each live registered listener with the changed key; does nothing when none were
    * registered.
    */
   public final void notifyListeners(String key) {
      if (this.listeners != null) {
         Iterator<SharedPreferences.OnSharedPreferenceChangeListener> iterator = this.listeners.keySet().iterator();

         while(iterator.hasNext()) {
            iterator.next().onSharedPreferenceChanged(this, key);
         }
      }

   }

   @Override
   public final void putBoolean2(@NonNull String key, boolean value) {
      synchronized(this.lock) {
         if (this.mmkv != null && StorageHelper.isMmkvReady()) {
            try {
               ((MMKV) this.mmkv.target).encode(key, value);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
            }
            this.removeFromBackup(key);
         } else {
            this.ensureBackup();
            this.backup.putBoolean2(key, value);
            this.removeFromMmkv(key);
         }
      }

      this.notifyListeners(key);
   }

   @Override
   @Nullable
   public final Map<String, ?> getAll() {
      return null;
   }

   /**
    * Creates the fallback on first use. One SharedPrefsBackup outer instance is shared by all
    * stores through StorageHelper.config, while each store gets its own SharedPreferences by name.
    */
   public final void ensureBackup() {
      if (this.backup == null) {
         if (StorageHelper.config == null) {
            StorageHelper.config = new SharedPrefsBackup();
         }

         // SharedPrefsStore is an inner class, so it must be created through an outer instance.
         SharedPrefsBackup.SharedPrefsStore store = StorageHelper.config.new SharedPrefsStore();
         store.prefs = StorageHelper.appContext.getSharedPreferences(this.name, 0);
         this.backup = store;
         DebugLog.verboseArgs("MMKV", "get backup, name=", this.name);
      }

   }

   /**
    * Called after a write lands in MMKV; does nothing when no backup was ever opened.
    */
   public final void removeFromBackup(String key) {
      if (this.backup != null) {
         this.backup.removeValue(key);
      }

   }

   /**
    * Called after a write lands in the backup; a native link failure is only logged.
    */
   public final void removeFromMmkv(String key) {
      if (this.mmkv != null) {
         try {
            ((MMKV) this.mmkv.target).removeValueForKey(key);
         } catch (UnsatisfiedLinkError e) {
            ExceptionUtils2.logThrowable(e);
         }
      }

   }

   @Override
   public final int getInt(@NonNull String key, int defValue) {
      int value;
      if (this.mmkv != null) {
         if (this.backup != null) {
            synchronized(this.lock) {
               try {
                  value = ((MMKV) this.mmkv.target).decodeInt(key, defValue);
               } catch (UnsatisfiedLinkError e) {
                  ExceptionUtils2.logThrowable(e);
                  value = defValue;
               }

               if (value == defValue && !this.mmkv.containsKey(key)) {
                  value = this.backup.getIntSafe(key, defValue);
                  // When the backup value also equals defValue, contains decides whether a real
                  // entry exists to move; with no entry nothing is written.
                  if (StorageHelper.isMmkvReady() && (value != defValue || this.backup.prefs.contains(key))) {
                     try {
                        ((MMKV) this.mmkv.target).encode(key, value);
                     } catch (UnsatisfiedLinkError e) {
                        ExceptionUtils2.logThrowable(e);
                     }
                     this.backup.removeValue(key);
                  }
               }
            }
         } else {
            try {
               value = ((MMKV) this.mmkv.target).decodeInt(key, defValue);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
               value = defValue;
            }
         }
      } else {
         value = defValue;
         if (this.backup != null) {
            value = this.backup.getIntSafe(key, defValue);
         }
      }

      return value;
   }

   @Override
   public final long getLong(@NonNull String key, long defValue) {
      long value;
      if (this.mmkv != null) {
         if (this.backup != null) {
            synchronized(this.lock) {
               try {
                  value = ((MMKV) this.mmkv.target).decodeLong(key, defValue);
               } catch (UnsatisfiedLinkError e) {
                  ExceptionUtils2.logThrowable(e);
                  value = defValue;
               }

               if (value == defValue && !this.mmkv.containsKey(key)) {
                  value = this.backup.getLongSafe(key, defValue);
                  if (StorageHelper.isMmkvReady() && (value != defValue || this.backup.prefs.contains(key))) {
                     try {
                        ((MMKV) this.mmkv.target).encode(key, value);
                     } catch (UnsatisfiedLinkError e) {
                        ExceptionUtils2.logThrowable(e);
                     }
                     this.backup.removeValue(key);
                  }
               }
            }
         } else {
            try {
               value = ((MMKV) this.mmkv.target).decodeLong(key, defValue);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
               value = defValue;
            }
         }
      } else {
         value = defValue;
         if (this.backup != null) {
            value = this.backup.getLongSafe(key, defValue);
         }
      }

      return value;
   }

   @Override
   public final float getFloat(@NonNull String key, float defValue) {
      float value;
      if (this.mmkv != null) {
         if (this.backup != null) {
            synchronized(this.lock) {
               try {
                  value = ((MMKV) this.mmkv.target).decodeFloat(key, defValue);
               } catch (UnsatisfiedLinkError e) {
                  ExceptionUtils2.logThrowable(e);
                  value = defValue;
               }

               if (value == defValue && !this.mmkv.containsKey(key)) {
                  value = this.backup.getFloatSafe(key, defValue);
                  if (StorageHelper.isMmkvReady() && (value != defValue || this.backup.prefs.contains(key))) {
                     try {
                        ((MMKV) this.mmkv.target).encode(key, value);
                     } catch (UnsatisfiedLinkError e) {
                        ExceptionUtils2.logThrowable(e);
                     }
                     this.backup.removeValue(key);
                  }
               }
            }
         } else {
            try {
               value = ((MMKV) this.mmkv.target).decodeFloat(key, defValue);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
               value = defValue;
            }
         }
      } else {
         value = defValue;
         if (this.backup != null) {
            value = this.backup.getFloatSafe(key, defValue);
         }
      }

      return value;
   }

   @Override
   public final boolean getBoolean(@NonNull String key, boolean defValue) {
      boolean value;
      if (this.mmkv != null) {
         if (this.backup != null) {
            synchronized(this.lock) {
               try {
                  value = ((MMKV) this.mmkv.target).decodeBool(key, defValue);
               } catch (UnsatisfiedLinkError e) {
                  ExceptionUtils2.logThrowable(e);
                  value = defValue;
               }

               if (value == defValue && !this.mmkv.containsKey(key)) {
                  value = this.backup.getBooleanSafe(key, defValue);
                  if (StorageHelper.isMmkvReady() && (value != defValue || this.backup.prefs.contains(key))) {
                     try {
                        ((MMKV) this.mmkv.target).encode(key, value);
                     } catch (UnsatisfiedLinkError e) {
                        ExceptionUtils2.logThrowable(e);
                     }
                     this.backup.removeValue(key);
                  }
               }
            }
         } else {
            try {
               value = ((MMKV) this.mmkv.target).decodeBool(key, defValue);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
               value = defValue;
            }
         }
      } else {
         value = defValue;
         if (this.backup != null) {
            value = this.backup.getBooleanSafe(key, defValue);
         }
      }

      return value;
   }

   @Override
   public final boolean contains(@NonNull String key) {
      boolean found = false;
      if (this.mmkv != null) {
         found = this.mmkv.containsKey(key);
         if (this.backup != null && !found) {
            found = this.backup.prefs.contains(key);
         }
      } else if (this.backup != null) {
         found = this.backup.prefs.contains(key);
      }

      return found;
   }

   @Override
   public final Set<String> getStringSet(@NonNull String key, Set<String> defValues) {
      if (this.mmkv != null) {
         if (this.backup != null) {
            synchronized(this.lock) {
               Set<String> values;
               try {
                  values = ((MMKV) this.mmkv.target).decodeStringSet(key, (Set<String>)null);
               } catch (UnsatisfiedLinkError e) {
                  ExceptionUtils2.logThrowable(e);
                  values = null;
               }

               if (values == null && !this.mmkv.containsKey(key)) {
                  values = this.backup.prefs.getStringSet(key, (Set<String>)null);
                  if (StorageHelper.isMmkvReady() && (values != null || this.backup.prefs.contains(key))) {
                     try {
                        ((MMKV) this.mmkv.target).encode(key, values);
                     } catch (UnsatisfiedLinkError e) {
                        ExceptionUtils2.logThrowable(e);
                     }
                     this.backup.removeValue(key);
                  }
               }

               if (values != null) {
                  defValues = values;
               }
            }

            return defValues;
         } else {
            try {
               return ((MMKV) this.mmkv.target).decodeStringSet(key, defValues);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
               return defValues;
            }
         }
      } else {
         return this.backup != null ? this.backup.prefs.getStringSet(key, defValues) : defValues;
      }
   }

   @Override
   public final SharedPreferences.Editor edit() {
      return this;
   }

   @Override
   public final SharedPreferences.Editor putString(@NonNull String key, String value) {
      this.putString3(key, value);
      return this;
   }

   @Override
   public final SharedPreferences.Editor putBoolean(@NonNull String key, boolean value) {
      this.putBoolean2(key, value);
      return this;
   }

   @Override
   public final SharedPreferences.Editor putInt(@NonNull String key, int value) {
      synchronized(this.lock) {
         if (this.mmkv != null && StorageHelper.isMmkvReady()) {
            try {
               ((MMKV) this.mmkv.target).encode(key, value);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
            }
            this.removeFromBackup(key);
         } else {
            this.ensureBackup();
            this.backup.prefs.edit().putInt(key, value).apply();
            this.removeFromMmkv(key);
         }
      }

      this.notifyListeners(key);
      return this;
   }

   @Override
   public final SharedPreferences.Editor putFloat(@NonNull String key, float value) {
      synchronized(this.lock) {
         if (this.mmkv != null && StorageHelper.isMmkvReady()) {
            try {
               ((MMKV) this.mmkv.target).encode(key, value);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
            }
            this.removeFromBackup(key);
         } else {
            this.ensureBackup();
            this.backup.prefs.edit().putFloat(key, value).apply();
            this.removeFromMmkv(key);
         }
      }

      this.notifyListeners(key);
      return this;
   }

   @Override
   public final SharedPreferences.Editor putLong(@NonNull String key, long value) {
      synchronized(this.lock) {
         if (this.mmkv != null && StorageHelper.isMmkvReady()) {
            try {
               ((MMKV) this.mmkv.target).encode(key, value);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
            }
            this.removeFromBackup(key);
         } else {
            this.ensureBackup();
            this.backup.prefs.edit().putLong(key, value).apply();
            this.removeFromMmkv(key);
         }
      }

      this.notifyListeners(key);
      return this;
   }

   @Override
   public final SharedPreferences.Editor putStringSet(@NonNull String key, Set<String> values) {
      synchronized(this.lock) {
         if (this.mmkv != null && StorageHelper.isMmkvReady()) {
            try {
               ((MMKV) this.mmkv.target).encode(key, values);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
            }
            this.removeFromBackup(key);
         } else {
            this.ensureBackup();
            this.backup.prefs.edit().putStringSet(key, values).apply();
            this.removeFromMmkv(key);
         }
      }

      this.notifyListeners(key);
      return this;
   }

   @Override
   public final SharedPreferences.Editor remove(@NonNull String key) {
      this.removeValue(key);
      return this;
   }

   @Override
   public final SharedPreferences.Editor clear() {
      this.clearAll2();
      return this;
   }

   @Override
   public final boolean commit() {
      return true;
   }

   @Override
   public final void apply() {
   }

   @Override
   public final void removeValue(@NonNull String key) {
      synchronized(this.lock) {
         if (this.mmkv != null) {
            try {
               ((MMKV) this.mmkv.target).removeValueForKey(key);
            } catch (UnsatisfiedLinkError e) {
               ExceptionUtils2.logThrowable(e);
            }
         }

         if (this.backup != null) {
            this.backup.removeValue(key);
         }

      }
   }
}
