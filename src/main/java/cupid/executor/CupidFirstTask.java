/*
 * Runnable that delegates straight to CupidUtils.runFirstTask and keeps no state.
 */
package cupid.executor;

import com.norvabex.cupid.utils.CupidUtils;

public final class CupidFirstTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        CupidUtils.runFirstTask();
    }
}
