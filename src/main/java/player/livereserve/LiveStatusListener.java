/*
 * Delivers a live status code, EPG data and a player error to a listener.
 */
package player.livereserve;

import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;

import org.teldetix.video.data.PlayerErrorV2;

public interface LiveStatusListener
{

    public abstract void onLiveStatus(int i, EPGLiveData epglivedata, PlayerErrorV2 playererrorv2);
}
