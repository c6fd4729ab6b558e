/*
 * Passes the given VIP types to the Cupid SDK as a JSON status with a single vipTypes field, on
 * whichever thread runs the task, and ignores any Throwable it raises.
 */
package com.norvabex.ads.internal.common;

import com.norvabex.cupid.Cupid;

public final class VipTypesStatusTask implements Runnable {
    public final String vipTypes;
    public VipTypesStatusTask(String vipTypes) {
      this.vipTypes = vipTypes;
    }
    @Override
    public void run() {
      try {
        Cupid.setSdkStatus("{\"vipTypes\":\"" + vipTypes + "\"}");
      } catch (Throwable t) {
        // ignored
      }
    }
}
