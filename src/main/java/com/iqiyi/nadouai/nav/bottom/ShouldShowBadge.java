/*
 * Decides whether a badge is shown. The result is true when showBadge is set or messageCount is
 * positive.
 */
package com.iqiyi.nadouai.nav.bottom;

import kotlin.jvm.functions.Function0;

public final class ShouldShowBadge implements Function0 {
    public final boolean showBadge;
    public final int messageCount;

    public ShouldShowBadge(boolean showBadge, int messageCount) {
        this.showBadge = showBadge;
        this.messageCount = messageCount;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean shouldShow;
        // Examples: (false, 0) gives false, (false, 3) gives true and (true, 0) gives true; a
        // negative count counts as no messages.
        if (!this.showBadge && this.messageCount <= 0) {
            shouldShow = false;
        } else {
            shouldShow = true;
        }
        return Boolean.valueOf(shouldShow);
    }
}
