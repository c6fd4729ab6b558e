/*
 * Callback that keeps one entry of a shared map in step with the value it receives. A non-null
 * value is stored under the fixed int key, and null removes that key instead of storing it.
 */
package com.iqiyi.nadouai.home;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Для Function1
public final class OneArgMapUpdater implements Function1 {
    public final Map map;
    public final int key;

    public OneArgMapUpdater(int key, Map map) {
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
