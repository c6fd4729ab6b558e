/*
 * Shared string arrays of stats field names; pageKeys holds rpage, block and rseat at indexes 1 to
 * 3.
 */
package stats.fields;

public final class StatsFieldNames {

    public static final String[] pageKeys = new String[]{
            "",
            "rpage",
            "block",
            "rseat"
    };

    public static final String[] emptyPairs = new String[]{"", ""};
    public static final String[] emptyKey = new String[]{""};
    public static final String[] emptyValue = new String[]{""};

}
