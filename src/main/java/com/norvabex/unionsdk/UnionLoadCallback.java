/*
 * A lifecycle-aware callback that receives a SplashCacheContext once loading finishes.
 */
package com.norvabex.unionsdk;

import com.norvabex.ads.union.SplashCacheContext;

public interface UnionLoadCallback extends UnionLifecycle {

    void onLoaded(SplashCacheContext cacheContext);
}
