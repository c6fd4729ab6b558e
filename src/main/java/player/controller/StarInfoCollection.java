package player.controller;

import java.util.LinkedHashMap;
import java.util.Map;

import org.teldetix.video.mode.StarInfo;

/**
 * Data holder. All three fields stay null until a caller assigns them.
 */
public final class StarInfoCollection implements OnlyYouRepository {
  
  public LinkedHashMap entries;
  public Map<String, StarInfo> starInfos;
  public String text;
}
