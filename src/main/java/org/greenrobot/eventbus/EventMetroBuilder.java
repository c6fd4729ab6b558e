package org.greenrobot.eventbus;

public class EventMetroBuilder extends EventBusBuilder {
    @Override
    public EventMetro build() {
        // Clears f, b and e on every build, overriding whatever was set on the builder before.
        f = false;
        b = false;
        e = false;
        return new EventMetro(this);
    }
}
