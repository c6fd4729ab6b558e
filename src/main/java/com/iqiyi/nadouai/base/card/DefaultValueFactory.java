package com.iqiyi.nadouai.base.card;

import kotlin.jvm.functions.Function0;
import kotlin.uuid.Uuid;

import style.IndexState;
import style.SizeSpec;

/** Supplies default values; the variant selects which one is produced. */
public final class DefaultValueFactory implements Function0 {
    public final int variant;

    public DefaultValueFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 gives a random UUID string and 1 gives an IndexState of -1s. Every other
        // value, including negatives, gives the SizeSpec.
        switch (variant) {
            case 0:
                return Uuid.Companion.random().toString();
            case 1: {
                Integer none = Integer.valueOf(-1);
                return new IndexState(-1, none, none);
            }
            default:
                return new SizeSpec("42px", "46px", "50px", "62px", 16);
        }
    }
}
