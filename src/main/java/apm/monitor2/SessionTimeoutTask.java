/*
 * Task that ActivityLifecycleTracker posts 30 seconds after the app goes to the background.
 */
package apm.monitor2;

public final class SessionTimeoutTask implements Runnable {
    public final ApmManager hub;
    public SessionTimeoutTask(ApmManager hub) { this.hub = hub; }
    @Override
    public void run() {
        // 退到后台延时结束后无额外处理
    }
}
