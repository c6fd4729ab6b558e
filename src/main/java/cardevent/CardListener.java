package cardevent;

/**
 * A card-side listener that the card context keeps (weakly) and tells when the network changes
 * (NetworkWatcher on CONNECTIVITY_CHANGE; called off the main thread).
 */
public interface CardListener {
    void onNetworkChanged();
}
