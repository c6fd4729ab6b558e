/*
 * Adds nothing to LifecycleBase; it is the lifecycle type that request delegates receive.
 */
package app.coil;

import app.lifecycle.LifecycleBase;

public interface LifecycleOwner2 extends LifecycleBase {
}
