/*
 * KeyValueStore event whose toString always reports a null action and omits any stored values.
 */
package app.message3;

import app.events.KeyValueStore;

public final class TopViewMessageEvent extends KeyValueStore {

    @Override
    public final String toString() {
        return "TopViewMessageEvent{" +
                ", action=null" +
                '}';
    }
}
