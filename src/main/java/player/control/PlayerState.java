package player.control;

import androidx.fragment.app.FragmentActivity;

import app.player3.ComponentRegistry;
import com.iqiyi.nadouai.video.fragment.MainVideoFragment;
import item.ItemHost;

/**
 * Mutable holder with no locking; every field starts as null, false or 0.
 */
public final class PlayerState {
  public ComponentRegistry playerModel ;
  /** The player (presenter) of this video context. */
  public PlayerHost playerInstance ;
  public ItemHost controller ;
  public boolean isLandscape ;
  public int layerType ;
  /** Id of the video this context plays; -1 before the first one. */
  public long currentId ;
  public long startTime ;

  public String albumId ;
  public String tvId ;

  public FragmentActivity activity ;
  public MainVideoFragment fragment ;
}
