package app.player;

/**
 * The player's business events (ad data, seek, movie start, surface changes), as handed to the ad
 * controller: listeners registered here receive them.
 */
public interface PlayBusinessObservable {
    void registerBusinessEventListener(AdEventListener listener);
}
