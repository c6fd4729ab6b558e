/*
 * Pairs a request parameter with a flag marking it as the default; both are unset at first.
 */
package player.controller;

import com.iqiyi.videoview.util.RequestParam;

public final class RequestState {
  public boolean isDefault;
  public RequestParam requestParam;
}
