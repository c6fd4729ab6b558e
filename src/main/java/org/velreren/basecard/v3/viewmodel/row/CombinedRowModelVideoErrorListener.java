/*
 * Handles a MediaPlayer error for an IP animation row by logging the what and extra codes and
 * stopping the holder's animation with reason "playOnError", marked as not finished.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.media.MediaPlayer;

import com.velreren.qyui.utils.Logger2;

public final class CombinedRowModelVideoErrorListener
        implements MediaPlayer.OnErrorListener
{

    public final IpAnimRowModel.IpAnimRowHolder model;

    public CombinedRowModelVideoErrorListener(IpAnimRowModel.IpAnimRowHolder ipanimrowholder)
    {
        model = ipanimrowholder;
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        Logger2.logError("CombinedRowModelForAnim", new Object[] {
            "video play error what=", Integer.valueOf(i), " extra=", Integer.valueOf(j)
        });
        model.stopPlayAnim("playOnError", false);
        // Returning false reports the error as unhandled, so MediaPlayer goes on to call its
        // completion listener if one is set.
        return false;
    }
}
