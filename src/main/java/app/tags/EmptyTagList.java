/*
 * Represents a tag list with no tags: its text and string form are both empty, every EmptyTagList
 * equals every other one with a matching hash of 0, and it can check a comma-separated tag string
 * for empty entries.
 */
package app.tags;

import java.util.regex.Pattern;

/**
 * 空标签列表。
 */
public final class EmptyTagList implements TagList {

    public static final Pattern SPACE_PATTERN = Pattern.compile(" ");
    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public EmptyTagList() {
    }

    public EmptyTagList(final int ignored) {
    }

    @Override
    public final EmptyTagList empty() {

        return new EmptyTagList(0);
    }

    @Override
    public final boolean containsEmptyTag(final String tagsText) {

        // Spaces are removed first, so a tag made only of spaces counts as empty; for example "a,
        // ,b" becomes "a,,b" and returns true.
        final String replaceText = SPACE_PATTERN.matcher(tagsText).replaceAll("");
        // Trailing empty pieces are dropped by split, so "a,b," returns false and a lone "," gives
        // no pieces and returns false; an empty string gives one empty piece and returns true.
        final String[] tags = COMMA_PATTERN.split(replaceText);

        for (final String tag : tags) {
            if ("".equals(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String text() {

        return "";
    }

    @Override
    public final boolean equals(final Object other) {

        if (EmptyTagList.this == other) {
            return true;
        } else if (other != null) {
            final Class clazz = other.getClass();
            if (EmptyTagList.class == clazz) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {

        return 0;
    }

    @Override
    public final String toString() {

        return "";
    }
}
