/*
 * Groups two shared static raw containers, a list and a map, with two callback interfaces: one
 * gives a key and a completion hook, the other a single event.
 */
package util.callback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CallbackRegistry
 * 回调的共享容器(列表与映射)及回调接口定义
 */
public final class CallbackRegistry {

    public interface Callback2 {
        String getKey();
        void onComplete();
    }

    public interface Listener {
        void onEvent();
    }

    public static final ArrayList callbacks = new ArrayList<>();
    public static final HashMap registry = new HashMap<>();
}
