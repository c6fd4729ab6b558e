/*
 * A deprecated singleton subclass of GlobalParameters with no overrides. getInstance builds it
 * lazily through double-checked locking on the volatile field.
 */
package org.velreren.android.pingback.parameters;

import org.velreren.android.pingback.annotations.GetInstance;

@Deprecated
public class QosCommonParameter extends GlobalParameters {
    public static volatile QosCommonParameter instance = null;

    @GetInstance
    public static QosCommonParameter getInstance() {
        if (instance == null) {
            synchronized (QosCommonParameter.class) {
                if (instance == null) {
                    instance = new QosCommonParameter();
                }
            }
        }

        return instance;
    }
}
