/*
 * Sorts timestamp entries by descending from, so an entry with from 5 comes before one with from
 * 3.
 */
package app.publisher.ui;

import com.iqiyi.sns.publisher.exlib.PublishTimestampData;

import java.util.Comparator;

public final class TimestampComparator implements Comparator<PublishTimestampData> {
    @Override
    public int compare(PublishTimestampData lhs, PublishTimestampData rhs) {
        return rhs.from - lhs.from;
    }
}
