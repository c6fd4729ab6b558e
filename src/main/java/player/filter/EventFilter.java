package player.filter;

import im.protocol.ClientEvent;

public interface EventFilter {
    boolean matches(ClientEvent event);
}
