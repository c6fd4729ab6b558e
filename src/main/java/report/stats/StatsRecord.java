/*
 * An ExtendedInfo record that adds a name, a value, start and end times, and a duration.
 */
package report.stats;

public final class StatsRecord extends ExtendedInfo{
    public String name;
    public long startTime;
    public long endTime;
    public String value;
    public long durationMs;
}
