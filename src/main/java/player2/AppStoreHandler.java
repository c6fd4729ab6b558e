package player2;

/**
 * The app-store adapter slot of the player SDK: opens the store page of an ad's app
 * (SdkAdapterInitor.initAd).
 */
public interface AppStoreHandler {
}
