/*
 * Asks native network flow tracking to refresh DNS data, catching errors so that a throw cannot
 * cancel the fixed-rate schedule.
 */
package ralsavan.lib.monitor;

import ralsavan.lib.common.NativeLibrary;

public final class NetworkDnsUpdater implements Runnable {
    @Override
    public void run() {
    	try {
    		NativeLibrary.NetworkFlow_updateDns();
    	} catch (Throwable ignore) {
    		ignore.printStackTrace();
    	}
    }

}
