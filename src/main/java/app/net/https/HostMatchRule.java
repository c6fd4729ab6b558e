package app.net.https;

/**
 * An entry of NetworkConfigLoader.interceptors, the host rules HostMatchInterceptor walks. Type
 * only: nothing in the tree adds a rule or reads one of its members.
 */
public final class HostMatchRule {
}
