package component;

import network2.BaseNetworkListener;

/**
 * Network listener that hands each network change to one component, which then fetches what it
 * needs (PlayerInitTask registers CodecInfoFetcher through it).
 */
public class ComponentContract extends BaseNetworkListener {

    /** The work a component does when the network changes. */
    public interface ComponentListener {
        void fetch();
    }

    public final ComponentListener listener;
    /** Set when the owner is released; later network changes are not handed on. */
    public volatile boolean released;

    public ComponentContract(ComponentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetworkChanged() {
        if (!released) {
            listener.fetch();
        }
    }
}
