/*
 * Extends KvStore with a lookup by target object and key, and a size count.
 */
package datastore;

import app.storage2.KvStore;

public interface KeyValueList extends KvStore {
   Object get(Object target, String key);

   int size();
}
