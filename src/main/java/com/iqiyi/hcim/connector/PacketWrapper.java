/*
 * Wraps a packet as an IdentifiedObject, exposing the packet as its analytics info and the
 * packet's key as its kind; the kind is null when no packet is held.
 */
package com.iqiyi.hcim.connector;

import app.model4.IdentifiedObject;

public final class PacketWrapper extends IdentifiedObject {
    public final Packet packet;

    public PacketWrapper(Packet packet) {
        this.packet = packet;
    }

    @Override
    public Packet getAnalyticsInfo() {
        return packet;
    }

    @Override
    public String getKind() {
        return packet != null ? packet.getKey() : null;
    }
}
