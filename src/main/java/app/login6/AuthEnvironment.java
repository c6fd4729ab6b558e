/*
 * Describes one environment: its Mode, its name, its Context and string lookup by key.
 */
package app.login6;

import android.content.Context;

public interface AuthEnvironment {
    Mode getMode();

    String getName();

    Context getContext();

    String getString(String structName);
}
