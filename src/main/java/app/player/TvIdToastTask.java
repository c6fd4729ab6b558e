/*
 * Runnable that shows a toast with the tv id of the given player info, using the proxy's context
 * and the globally held widget; when no widget is set it does nothing.
 */
package app.player;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.IWidget;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import player2.PlayerWidgetHolder;

public final class TvIdToastTask implements Runnable
{
    public final MediaPlayerProxy player;
    public final PlayerInfo playerInfo;

    public TvIdToastTask(MediaPlayerProxy mediaPlayerProxy, PlayerInfo playerInfo)
    {
        player = mediaPlayerProxy;
        this.playerInfo = playerInfo;
    }

    @Override
    public final void run()
    {
        String message = "无缝续播, tvid=" + PlayerInfoUtils.getTvId(playerInfo);
        // context supplies the Context for the toast.
        Context context = player.context;
        // The widget is read at run time, so a widget set after the task was created is still
        // used.
        IWidget widget = PlayerWidgetHolder.widget;
        if (widget == null)
        {
            return;
        }
        widget.defaultToast(context, message, 0);
    }
}
