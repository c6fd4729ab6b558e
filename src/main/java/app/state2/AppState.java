/*
 * Lazily created, process-wide holder of a context and a few flags. getInstance uses
 * double-checked locking on a shared class lock, and the volatile field makes the new object
 * visible to other threads.
 */
package app.state2;

import android.content.Context;

import org.velreren.base.ConfigChangeDispatcher;

/**
 * 全局状态管理器
 */
public final class AppState {
    
    public static volatile AppState instance;
    public Context context;
    public boolean initialized;
    public boolean debugMode;
    public boolean cacheEnabled;
    public boolean released;
    
    public static AppState getInstance() {
        if (instance == null) {
            synchronized (ConfigChangeDispatcher.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }
}
