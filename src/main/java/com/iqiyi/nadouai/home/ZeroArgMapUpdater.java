/*
 * Writes each non-null argument into the shared map under its fixed int key and removes that key
 * when the argument is null; e.g. invoke(null) with key 3 deletes entry 3.
 */
package com.iqiyi.nadouai.home;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Для Function0
public final class ZeroArgMapUpdater implements Function1 {
    public final Map map;
    public final int key;

    public ZeroArgMapUpdater(int key, Map map) {
        this.map = map;
        this.key = key;
    }

    @Override
    public Object invoke(Object o) {
        if (o != null) {
            this.map.put(this.key, o);
        } else {
            this.map.remove(this.key);
        }
        return Unit.INSTANCE;
    }
}
