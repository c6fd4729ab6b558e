/*
 * A deprecated singleton of GlobalParameters that adds no behaviour of its own. getInstance
 * creates it on first use with double-checked locking on a volatile field.
 */
package org.velreren.android.pingback.parameters;

import org.velreren.android.pingback.annotations.GetInstance;

@Deprecated
public class PlayerCommonParameter extends GlobalParameters {
    public static volatile PlayerCommonParameter instance = null;

    @GetInstance
    public static PlayerCommonParameter getInstance() {
        if (instance == null) {
            synchronized (PlayerCommonParameter.class) {
                if (instance == null) {
                    instance = new PlayerCommonParameter();
                }
            }
        }

        return instance;
    }
}
