/*
 * Read-only PluginService interface that gives a video's ids, titles, category, channel, source,
 * play mode and rpage as strings, plus a map of extra pairs.
 */
package player.callback2;

import app.player3.PluginService;

import java.util.Map;

public interface PlayerInfoProvider extends PluginService {
    String getAlbumName();

    String getCategory();

    String getChannelId();

    Map<String, String> getExtras();

    String getPlayMode();

    String getRpage();

    String getSource();

    String getSubtitle();

    String getTitle();

    String getTvId();

    String getVideoId();
}
