/*
 * Interface through which player code reads the album id, items by position, the view holder and
 * whether playback is running. Through it the player also pushes back progress, index, current
 * item, lock, playback state, card text and child info.
 */
package player.callback2;

import app.player3.PluginService;

import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoChildInfo;

import video.holder.VideoViewHolder;

public interface PlayerCallback extends PluginService {
    String getAlbumId();

    Item getItemAt(int position);

    VideoViewHolder getPlayerDelegate();

    boolean isPlaying();

    void onChildInfo(VideoChildInfo childInfo);

    void onProgress(int progress);

    void onReset();

    void setCardText(int position, String text);

    void setCurrentItem(Item item);

    void setIndex(int index);

    void setLocked(boolean locked);

    void setPlaybackState(int state);
}
