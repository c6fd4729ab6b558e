/*
 * Immutable key and value strings sent as event type 2400.
 */
package player.statistics;

public final class UpdateVV2Event implements StatisticsEvent {
    public final String key2;
    public final String value2;

    public UpdateVV2Event(String key2, String value2) {
        this.key2 = key2;
        this.value2 = value2;
    }

    @Override
    public final int getEventType() {
        return 2400;
    }

    @Override
    public final String toString() {
        // The value is quoted and the key is not, e.g. key a and value b print {mKey2=a,
        // mValue2='b'}.
        return "UpdateVV2StatisticsEvent{mKey2=" + this.key2 + ", mValue2='" + this.value2 + '\'' + '}';
    }
}
