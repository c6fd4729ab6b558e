/*
 * Receives the PlayerErrorV2 that PelraVoLayer finds in its data source on attach.
 */
package app.pelravo;

import org.teldetix.video.data.PlayerErrorV2;

public interface PlayerErrorListener
{

    public abstract void onPlayerError(PlayerErrorV2 playererrorv2);
}
