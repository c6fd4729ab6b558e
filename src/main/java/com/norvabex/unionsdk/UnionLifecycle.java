/*
 * Lets a holder check whether an object is still usable and release it.
 */
package com.norvabex.unionsdk;

public interface UnionLifecycle {
    boolean isValid();

    void destroy();
}
