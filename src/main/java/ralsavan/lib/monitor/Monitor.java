/*
 * Contract that MonitorScheduler polls: after start, dump runs whenever shouldTrigger holds,
 * repeating while getInterval stays positive.
 */
package ralsavan.lib.monitor;

public interface Monitor {
    enum Type {
        NATIVE_MEMLEAKS, NATIVE_MEMASAN, NATIVE_FDLEAKS, NATIVE_OOM,
        RUNTIME_OOM, RUNTIME_LOW, NETWORK_FLOW
    }
    
    void start();

    boolean shouldTrigger();
    
    int getInterval();
    
    void dump();
}
