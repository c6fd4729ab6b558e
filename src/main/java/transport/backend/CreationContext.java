/*
 * AutoValue type giving a backend factory its context, non-null backend name and two clocks.
 */
package transport.backend;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import app.clock.Clock;

@AutoValue
public abstract class CreationContext {
    public abstract Context context();

    @NonNull
    public abstract String backendName();

    public abstract Clock wallClock();

    public abstract Clock monotonicClock();
}
