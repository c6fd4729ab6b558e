/*
 * Base view whose subclasses must accept a tilt angle in degrees.
 */
package app.sensor;

import android.content.Context;
import android.view.View;

public abstract class TiltAwareView extends View {
    public TiltAwareView(Context context) { super(context); }
    public abstract void setTiltAngle(float degrees);
}
