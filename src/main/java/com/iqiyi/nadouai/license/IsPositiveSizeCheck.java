/*
 * Returns a Boolean that is true only when both width and height are above zero; for example, a
 * size of 0 by 100 gives false.
 */
package com.iqiyi.nadouai.license;

import kotlin.jvm.functions.Function0;

public final class IsPositiveSizeCheck implements Function0 {

    public final int width;

    public final int height;

    public IsPositiveSizeCheck(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Boolean.valueOf(this.width > 0 && this.height > 0);
    }
}
