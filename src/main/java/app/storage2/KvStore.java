/*
 * Declares the key-value operations the storage layer offers: reading, writing and removing values
 * by key, clearing all of them, and listing every key.
 */
package app.storage2;

import androidx.annotation.NonNull;

public interface KvStore {

    void removeValue(@NonNull String keyToRemove);

    String getString(@NonNull String key, String defValue);

    void putBoolean2(@NonNull String key, boolean value);

    void putString3(@NonNull String key, String value);

    void clearAll2();

    String[] getAllKeys();
}
