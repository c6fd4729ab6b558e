/*
 * Receives regions grouped by string key in a map, or an error signal.
 */
package passport.account2;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;
import java.util.Map;

public interface RegionCallback {
  void onError();
  void onRegions(Map<String, List<Region>> regionMap);
}
