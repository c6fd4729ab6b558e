/*
 * Returns a Boolean that is true when count is positive and index is below it: count 3 with index
 * 2 gives true, index 3 gives false, and count 0 gives false for any index.
 */
package com.iqiyi.nadouai.license;

import kotlin.jvm.functions.Function0;

public final class IsIndexWithinCountCheck implements Function0 {

    public final int count;

    public final int index;

    public IsIndexWithinCountCheck(int count, int index) {
        this.count = count;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int count = this.count;
        return Boolean.valueOf(count > 0 && this.index < count);
    }
}
