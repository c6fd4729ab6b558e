package com.iqiyi.hcim.connector;

import app.component.BaseDao;
import app.model4.IdentifiedObject;

/**
 * Wraps a packet as an IdentifiedObject. Its kind is the packet's key, or null when no packet was
 * given.
 */
public final class PacketWrapper extends IdentifiedObject {
    public final BaseDao packet;

    public PacketWrapper(BaseDao packet) {
        this.packet = packet;
    }

    @Override
    public BaseDao getAnalyticsInfo() {
        return packet;
    }

    @Override
    public String getKind() {
        return packet != null ? packet.getKey() : null;
    }
}
