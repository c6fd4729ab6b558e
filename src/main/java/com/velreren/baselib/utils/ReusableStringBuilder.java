package com.velreren.baselib.utils;

/**
 * One StringBuilder kept for reuse (callers hold one per thread); obtain() hands it back emptied.
 * The name says in logs which caller the builder belongs to.
 */
public final class ReusableStringBuilder {
    public final String name;
    private final StringBuilder builder;

    public ReusableStringBuilder(int capacity, String name) {
        this.builder = new StringBuilder(capacity);
        this.name = name;
    }

    public StringBuilder obtain() {
        builder.setLength(0);
        return builder;
    }
}
