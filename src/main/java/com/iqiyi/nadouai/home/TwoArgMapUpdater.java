/*
 * Callback that mirrors its argument into one map slot: any non-null value is stored under the
 * fixed int key, and null deletes that key instead, so the map never receives a null value from
 * it.
 */
package com.iqiyi.nadouai.home;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Для Function2
public final class TwoArgMapUpdater implements Function1 {
    public final Map map;
    public final int key;

    public TwoArgMapUpdater(int key, Map map) {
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
