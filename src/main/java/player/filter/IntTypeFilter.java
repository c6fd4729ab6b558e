package player.filter;

import im.protocol.ClientEvent;

public final class IntTypeFilter implements EventFilter {
    public final int expectedType;

    public IntTypeFilter(int type) {
        this.expectedType = type;
    }

    @Override
    public final boolean matches(ClientEvent event) {
        try {
            return this.expectedType == event.type;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
