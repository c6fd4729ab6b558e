/*
 * Holds one process-wide AtomicReference, initially null, for sharing a value across threads.
 */
package com.norvabex.sspsdk.ssp.reward;

import java.util.concurrent.atomic.AtomicReference;

public final class SharedRef {
    public static final AtomicReference<Object> holder = new AtomicReference<Object>(null);
}
