package app.index;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Index of records keyed by name; merge keeps the first record stored under a name and folds later
 * ones into it.
 */
public final class ResourceIndex {

    public final HashMap<String, Record> entries = new HashMap<>();

    /**
     * Merges the given record into the index.
     * <p>
     * If an entry with the same name already exists:
     * <ul>
     *     <li>If the flags differ and the existing flags are nonzero, the flags are reset to 0.</li>
     *     <li>If the existing entry has no tags, it takes over the record's tag list.</li>
     *     <li>Otherwise any new tags are appended if not already present, preserving order.</li>
     * </ul>
     * </p>
     * <p>
     * If no entry exists, the record is added as-is.
     * </p>
     *
     * @param record the record to insert or merge
     */
    public final void merge(Record record) {

        final String name = record.name;
        final HashMap<String, Record> entries = this.entries;
        Record existing = entries.get(name);
        if (existing == null) {
            entries.put(record.name, record);
            return;
        }

        final int flags1 = existing.flags;
        final int flags2 = record.flags;
        // Flags survive only while every merged record agrees: existing 4 plus 4 stays 4, plus 2
        // becomes 0, and 0 then stays 0.
        if (flags1 != flags2 && flags1 != 0) {
            existing.flags = 0;
        }

        if (!record.tags.isEmpty()) {
            if (existing.tags.isEmpty()) {
                // The incoming list is shared, not copied, so later merges also grow this record's
                // tags list.
                existing.tags = record.tags;
            } else {
                // contains on a LinkedList scans the list, so a merge costs existing size times
                // new size.
                for (String tag : record.tags) {
                    if (!existing.tags.contains(tag)) {
                        existing.tags.add(tag);
                    }
                }
            }
        }
    }

    public static final class Record {

        /**
         * Name of the resource entry in index.
         */
        public String name;

        /**
         * Flags of the resource entry in index.
         */
        public int flags;


        /**
         * Tags of the entry.
         */
        public LinkedList<String> tags = new LinkedList<>();
    }
}
