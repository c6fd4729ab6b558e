package apmcallback;

/**
 * The app's callback to the APM monitor. QyApmInitTask registers one in ApmConfig; while one is
 * registered, the monitor asks QyApmConfigLoader for the network type.
 */
public final class ApmCallbackImpl {
}
