package app.registry2;

/**
 * The default RegistryListener, extended by ui.speedad.SpeedAdListener (the one SdkAdapterInitor
 * registers). No members: nothing calls one.
 */
public class RegistryEntry implements RegistryListener {
}
