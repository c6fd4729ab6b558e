package com.iqiyi.nadouai.base.card;

import kotlin.jvm.functions.Function0;
import kotlin.uuid.Uuid;

import ui.style.UIColor;
import ui.style.UISize;

/** Supplies default values; the variant selects which one is produced. */
public final class DefaultValueFactory implements Function0 {
    public final int variant;

    public DefaultValueFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 gives a random UUID string and 1 a UIColor of -1 (white) in every mode. Every
        // other value, including negatives, gives the UISize.
        switch (variant) {
            case 0:
                return Uuid.Companion.random().toString();
            case 1: {
                Integer none = Integer.valueOf(-1);
                return new UIColor(-1, none, none);
            }
            default:
                return new UISize("42px", "46px", "50px", "62px");
        }
    }
}
