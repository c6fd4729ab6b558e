/*
 * Mutable holder for playback details: child video info, an item list, next and auto-play flags,
 * and a position. The int constructor leaves every field at its default value.
 */
package playstate;

import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoChildInfo;

import java.util.List;

public final class PlayerState {
    public VideoChildInfo childInfo;
    public List<Item> items;
    public boolean hasNext;
    public boolean autoPlay;
    public int position;

    public PlayerState() {
        throw null;
    }

    // the argument is ignored
    public PlayerState(int position) {
    }
}
