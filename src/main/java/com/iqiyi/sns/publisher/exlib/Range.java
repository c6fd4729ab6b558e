package com.iqiyi.sns.publisher.exlib;

/**
 * A piece of text that stands for one thing (a mention, a time point): its start (from) and end
 * (to, exclusive), its tag and the data behind it.
 */
public class Range {
    public int from;
    public int to;
    public final String tag;
    public final Object data;

    public Range(int from, int to, String tag, Object data) {
        this.from = from;
        this.to = to;
        this.tag = tag;
        this.data = data;
    }

    /** True when the text between start and end overlaps this range. */
    public boolean isWrapper(int start, int end) {
        return start < to && end > from;
    }

    /** True when start or end falls strictly inside this range. */
    public boolean isWrappedBy(int start, int end) {
        return (start > from && start < to) || (end > from && end < to);
    }

    /** True when start to end lies within this range. */
    public boolean contains(int start, int end) {
        return from <= start && end <= to;
    }

    public boolean isEqual(int start, int end) {
        return from == start && to == end;
    }

    /** True when this range stands for the user (or thing) with the given id. */
    public boolean isEqualData(String id) {
        if (id == null || data == null) {
            return false;
        }
        if (data instanceof PublishAtData) {
            return id.equals(((PublishAtData) data).uid);
        }
        return id.equals(String.valueOf(data));
    }

    /** The edge of this range nearer to position. */
    public int getAnchorPosition(int position) {
        return position - from < to - position ? from : to;
    }

    public void setOffset(int offset) {
        from += offset;
        to += offset;
    }
}
