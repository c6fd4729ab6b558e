/*
 * Operations the error panel can request from its host: a concurrency check, customer-service and
 * web pages with or without auth, pause and stop.
 */
package app.pelravo;

import android.content.Context;

public interface PelraVoActions
{

    public abstract boolean isConcurrencyAllowed();

    public abstract void openCustomService(Context context, String s);

    public abstract void openWebPage(Context context, String s);

    public abstract void openWebPageWithAuth(Context context, String s);

    public abstract void pause();

    public abstract void stopPlayback();
}
