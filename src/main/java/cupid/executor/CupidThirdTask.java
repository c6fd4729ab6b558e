/*
 * Runnable that delegates straight to CupidUtils.runThirdTask and keeps no state.
 */
package cupid.executor;

import com.norvabex.cupid.utils.CupidUtils;

public final class CupidThirdTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        CupidUtils.runThirdTask();
    }
}
