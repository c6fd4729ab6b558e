package connection;

/**
 * A listener kept in im.nexus.AbstractConnection.registry; NexusConnection calls connect() on
 * each entry once a connection is up.
 */
public interface RegistryEntry {
    void connect();
}
