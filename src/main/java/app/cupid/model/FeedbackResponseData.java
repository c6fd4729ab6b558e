package app.cupid.model;

import java.util.ArrayList;

/**
 * One category of an ad's negative feedback ("negativeFeedbackConfigs": "id", "n", "o", items
 * under "c"), as CupidJsonParser reads it. Categories and items sort by ascending order.
 */
public class FeedbackResponseData implements Comparable<FeedbackResponseData> {
    public int id;
    public String name;
    public int order;
    public ArrayList<FeedbackItem> items;

    @Override
    public int compareTo(FeedbackResponseData another) {
        return Integer.compare(order, another.order);
    }

    /** One reason of a category: "id", "n" and its order "c". */
    public static class FeedbackItem implements Comparable<FeedbackItem> {
        public int id;
        public String name;
        public int count;

        @Override
        public int compareTo(FeedbackItem another) {
            return Integer.compare(count, another.count);
        }
    }
}
