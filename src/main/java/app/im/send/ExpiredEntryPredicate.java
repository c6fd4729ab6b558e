/*
 * Predicate over map entries whose values are Long millisecond timestamps, accepting entries older
 * than 30 s relative to a fixed now.
 */
package app.im.send;

import java.util.Map;
import java.util.function.Predicate;

/**

 * 判断发送记录是否已超过 30 秒

 */

public final
class ExpiredEntryPredicate implements Predicate {

// 存储字段

    public final long now;

    public ExpiredEntryPredicate(long now) {

        this.now = now;

    }

    @Override

    public boolean test(Object obj) {

        // The comparison is strict: with now 100000, a value of 70000 is kept, while 69999 is
        // removed.
        return now - ((Long) ((Map.Entry) obj).getValue()).longValue() > 30000L;

    }

}
