package app.im.model;

import java.util.LinkedList;

public final class AggregateSessionCache {
    public static volatile AggregateSessionCache instance = null;
    public static AggregateSessionCache getInstance() {
        if (instance == null) {
            synchronized (AggregateSessionCache.class) {
                if (instance == null) {
                    instance = new AggregateSessionCache();
                }
            }
        }
        return instance;
    }

    public final LinkedList sessions = new LinkedList();

}
