/*
 * Removes from the set every entry the predicate accepts; given a map's entry set, this removes
 * entries from the map.
 */
package app.im.send;

import java.util.Set;

public final
class CollectionCompat {

    /**

     * 移除所有过期的发送记录条目。

     * 使用 removeIf，调用方需保证运行在 API 24 及以上。

     */

    public static
    void removeExpired(Set entries, ExpiredEntryPredicate predicate) {

        entries.removeIf(predicate);

    }

}
