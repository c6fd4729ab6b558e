package player2;

/**
 * The app's plugin-center adapter slot of the player SDK (SdkAdapterInitor.initPlugin).
 */
public interface SessionCacheManager {
}
