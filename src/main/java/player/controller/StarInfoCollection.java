package player.controller;

import java.util.List;
import java.util.Map;

import org.teldetix.video.mode.StarInfo;
import org.teldetix.video.mode.ViewPoint;

/**
 * The "only you" state of a playback session: the stars of the video, the view points of each
 * star (star id -> the time slices where that star appears) and the star picked. All fields stay
 * null until a caller assigns them.
 */
public final class StarInfoCollection implements OnlyYouRepository {

  /** The picked star's id; "" when none is picked. */
  public String starId;
  /** Star infos by star id. */
  public Map<String, StarInfo> starInfos;
  /** View points by star id, in the order the slice data lists them. */
  public Map<String, List<ViewPoint>> starsByKey;
}
