/*
 * Plain holder of a player model, a box listener and a raw box list.
 */
package app.player.boxstate;

import app.player3.VideoPlayerModel;

import com.iqiyi.videoview.player.VideoPlayerPresenter;

import java.util.ArrayList;

public final class BoxState {
    public VideoPlayerModel presenter;
    public VideoPlayerPresenter boxListener;
    public ArrayList boxes;
}
