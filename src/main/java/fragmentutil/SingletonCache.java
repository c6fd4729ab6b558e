package fragmentutil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton holding a concurrent map of entries.
 */
public final class SingletonCache {

    public final ConcurrentHashMap entries = new ConcurrentHashMap<>();

    public static final class InstanceHolder {

        /**
         * Created once, the first time InstanceHolder is used.
         */
        public static final SingletonCache instance = new SingletonCache();
    }

}
