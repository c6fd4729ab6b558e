/*
 * Abstract source of an Android Context and the AuthEnvironment it belongs to.
 */
package app.login6;

import android.content.Context;

public abstract class AuthContextProvider {
    public abstract Context getContext();

    public abstract AuthEnvironment getEnvironment();
}
