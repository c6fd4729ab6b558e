/*
 * Runnable that delegates straight to CupidUtils.runSecondTask and keeps no state.
 */
package cupid.executor;

import com.norvabex.cupid.utils.CupidUtils;

public final class CupidSecondTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        CupidUtils.runSecondTask();
    }
}
