package org.greenrobot.eventbus;

public class EventMetroBuilder extends EventBusBuilder {
    @Override
    public EventMetro build() {
        // Turns off event inheritance, "no subscriber" logging and rethrowing subscriber exceptions
        // on every build, overriding whatever was set on the builder before.
        eventInheritance = false;
        logNoSubscriberMessages = false;
        throwSubscriberException = false;
        return new EventMetro(this);
    }
}
