/*
 * Sets up the MMKV library once per process and hands out one shared key-value store per name.
 * initialize uses double-checked locking on the class, so only the first caller that has an
 * application context runs setup. getInstance always calls initialize first, then looks up or
 * creates the store under the same lock, so every caller asking for one name gets the same object.
 * The outcome of setup is published through StorageHelper flags, which the stores read when they
 * are built.
 */
package app.storage2;

import app.core.BigCoreCodecStatus;
import dataentry.DataEntry;
import datastore.KeyValueList;
import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public final class MmkvFactory {
   /**
    * Cache of stores keyed by name; it is only read or written inside the class lock in
    * getInstance.
    */
   public static final HashMap<String, SharedKvStore> instances = new HashMap<>();
   public static final HashMap<String, KeyValueList> entryMap;
   public static final HashMap<String, DataEntry> dataMap;

   public static void initialize() {
      // The unlocked check lets later calls skip the lock; without a context nothing is marked
      // done, so a later call can still initialize.
      if (!StorageHelper.initDone && StorageHelper.appContext != null) {
         synchronized(MmkvFactory.class) {
            if (!StorageHelper.initDone && StorageHelper.appContext != null) {
               // initDone is set before the load attempt, so a failed load is not retried on later
               // calls.
               StorageHelper.initDone = true;
               StorageHelper.loadFailed = false;
               StorageHelper.writeable = true;
               StorageHelper.checkStorageSpace();
               DebugLog.verboseArgs("MMKV", "mmkv need check = ", StorageHelper.needCheck, "; writeable = " + StorageHelper.writeable);

               Throwable error;
               init: {
                  try {
                     MMKV.initialize(StorageHelper.appContext.getFilesDir().getAbsolutePath() + "/mmkv",
                             new MmkvLibLoader());
                     MMKV.registerHandler(new BigCoreCodecStatus(2));
                     break init;
                  } catch (UnsatisfiedLinkError e) {
                     error = e;
                  } catch (NullPointerException e) {
                     error = e;
                  }

                  ExceptionUtils2.reportThrowable(error);
                  StorageHelper.loadFailed = true;
               }

               // Stores built after a failure see initialized as false and keep their data in
               // SharedPreferences only.
               StorageHelper.initialized = !StorageHelper.loadFailed;
               DebugLog.verboseArgs("MMKV", "mmkv enable = ", StorageHelper.initialized);
            }

         }
      }
   }

   static {
      entryMap = new HashMap<>();
      dataMap = new HashMap<>();
   }

   public static SharedKvStore getInstance(String name) {
      initialize();
      synchronized(MmkvFactory.class) {
         SharedKvStore store = instances.get(name);
         if (store == null) {
            store = new MmkvSharedPreferences(name);
            instances.put(name, store);
         }

         return store;
      }
   }
}
