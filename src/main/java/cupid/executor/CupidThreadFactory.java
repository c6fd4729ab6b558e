/*
 * ThreadFactory whose threads are all created by CupidUtils.newThread from the given runnable; the
 * factory itself holds no state.
 */
package cupid.executor;

import com.norvabex.cupid.utils.CupidUtils;

import java.util.concurrent.ThreadFactory;

public final class CupidThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return CupidUtils.newThread(runnable);
    }
}
