/*
 * An ExtendedInfo record with a label and a timestamp. The two-argument constructor sets them; the
 * empty one leaves them null and zero.
 */
package report.stats;

public final class TimedEvent extends ExtendedInfo {
    public String label;
    public long timestamp;

    public TimedEvent(String str, long timestamp) {
        label = str;
        this.timestamp = timestamp;
    }

    public TimedEvent() {
    }
}
