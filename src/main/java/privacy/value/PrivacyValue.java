/*
 * Shared state for the privacy value types: flags, strategy, counters, timestamp, permission and
 * visit label. A valueStrategy of 2 makes the list and string lookups return their default.
 */
package privacy.value;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class PrivacyValue implements PrivacyCheck {
    /**
     * Volatile gives visibility for single reads and writes across threads, not atomic
     * read-modify-write.
     */
    public volatile boolean hasInputParams;
    public volatile boolean readWithPermission;
    public volatile int valueStrategy;
    public volatile int callNumber;//调用的次数
    public volatile int intervalLevel;
    public volatile long timeStamp = 0L;
    public volatile String permission;//检测的权限
    public volatile String visit;
}
