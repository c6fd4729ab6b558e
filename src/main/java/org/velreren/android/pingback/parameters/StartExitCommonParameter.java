/*
 * A deprecated singleton of GlobalParameters that inherits all its behaviour. getInstance creates
 * it once on first use, using double-checked locking on a volatile field.
 */
package org.velreren.android.pingback.parameters;

import org.velreren.android.pingback.annotations.GetInstance;

@Deprecated
public class StartExitCommonParameter extends GlobalParameters {
    public static volatile StartExitCommonParameter instance = null;

    @GetInstance
    public static StartExitCommonParameter getInstance() {
        if (instance == null) {
            synchronized (StartExitCommonParameter.class) {
                if (instance == null) {
                    instance = new StartExitCommonParameter();
                }
            }
        }

        return instance;
    }
}
