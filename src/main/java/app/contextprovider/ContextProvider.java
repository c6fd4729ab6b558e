/*
 * Interface for objects that hand out an Android Context when asked.
 */
package app.contextprovider;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
