/*
 * Keeps one keyed entry of a shared map in sync with each argument it receives: a non-null
 * argument is put under the int key, and null removes the entry rather than storing null.
 */
package com.iqiyi.nadouai.home;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Для Function0
public final class ZeroArgMapRemover implements Function1 {
    public final Map map;
    public final int key;

    public ZeroArgMapRemover(int key, Map map) {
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
