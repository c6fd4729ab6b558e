package app.registry2;

/** Simple registry storing a listener using the Initialization On Demand Holder pattern. */
public final class Registry {

    /** Holds the singleton instance of the registry. */
    public static final class InstanceHolder {
        /**
         * JVM class initialization creates this once, on first access to InstanceHolder.
         */
        public static final Registry instance = new Registry();
    }

    public RegistryListener listener;
}
