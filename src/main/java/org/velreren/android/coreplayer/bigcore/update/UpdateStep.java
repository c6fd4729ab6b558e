/*
 * Base type for an update action carried out through execute.
 */
package org.velreren.android.coreplayer.bigcore.update;

public abstract class UpdateStep {
    public abstract void execute();
}
