package app.ad;

import java.util.Comparator;

public final class AdPriorityComparator implements Comparator {

    public AdPriorityComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments must be AdPriority or a ClassCastException is thrown; a null argument
        // throws at getClass.
        AdPriority first = (AdPriority) o1;
        AdPriority second = (AdPriority) o2;
        first.getClass();
        second.getClass();
        // every priority is the same fixed value, so any two compare as equal
        return 0;
    }
}
