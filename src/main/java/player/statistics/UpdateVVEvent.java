/*
 * Event of type 2200 in one of three forms, each constructor filling only its own fields: an int
 * key with a value, a text key with a text value, or a sparse array.
 */
package player.statistics;

import android.util.SparseArray;

public final class UpdateVVEvent implements StatisticsEvent {

    public int key;
    public String key2Text;
    public String value2Text;
    public String value;
    public SparseArray<String> sparseValues;

    @Override
    public final int getEventType() {
        return 2200;
    }

    public UpdateVVEvent(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Only key and value are printed, so an event from the text-pair constructor shows mKey=0,
     * mValue='null'.
     */
    @Override
    public final String toString() {
        return "UpdateVVStatisticsEvent{" +
                "mKey=" + key +
                ", mValue='" + value + '\'' +
                '}';
    }


    public UpdateVVEvent(String key2Text, String value2Text) {
        this.key2Text = key2Text;
        this.value2Text = value2Text;
    }

    public UpdateVVEvent(SparseArray<String> sparseValues) {
        this.sparseValues = sparseValues;
    }
}
