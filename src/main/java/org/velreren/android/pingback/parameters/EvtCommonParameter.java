/*
 * A deprecated, lazily created singleton of GlobalParameters. It first adds the qyidv2 value from
 * the pingback manager's parameter delegate, unless the pingback already has that key, and then
 * returns whatever the parent's appendParameter returns.
 */
package org.velreren.android.pingback.parameters;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.GetInstance;

@Deprecated
public class EvtCommonParameter extends GlobalParameters {
    public static volatile EvtCommonParameter instance = null;

    @GetInstance
    public static EvtCommonParameter getInstance() {
        // Double-checked locking on the volatile field ensures only one instance is ever
        // published.
        if (instance == null) {
            synchronized (EvtCommonParameter.class) {
                if (instance == null) {
                    instance = new EvtCommonParameter();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean appendParameter(@NonNull Pingback pingback) {
        // 添加evt需要的qyidv2参数
        pingback.addParamIfNotContains("qyidv2", pingback.myManager().getParameterDelegate().qyidv2());
        return super.appendParameter(pingback);
    }
}
