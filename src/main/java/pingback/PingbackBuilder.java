/*
 * Collects pingback parameters in a map and sends them as one instant pingback; afterwards the
 * builder resets itself and returns to a shared pool of up to five.
 */
package pingback;

import androidx.core.util.Pools;

import debug.DebugLog;

import java.util.HashMap;

import org.velreren.android.pingback.Pingback;

/**
 * 常用规范化参数格式
 */
@Deprecated
public final class PingbackBuilder {

  /**
   * Holds at most 5 idle builders; obtain reuses one or, when the pool is empty, creates a new
   * builder.
   */
  public static final Pools.SynchronizedPool<PingbackBuilder> POOL =
      new Pools.SynchronizedPool<>(5);
  public boolean addDefaultParams = true;
  public HashMap params = new HashMap();
  public boolean useAltUrl = true;

  // 复用
  public static PingbackBuilder obtain() {
    PingbackBuilder builder = POOL.acquire();
    return builder == null ? new PingbackBuilder() : builder;
  }

  public final void send4() {
    // bstp is set to "0" only when the caller has not already put a value.
    if (!params.containsKey("bstp"))
      params.put("bstp", "0");
    Pingback.instantPingback()
        .initUrl(useAltUrl ? "https://amsg.pingback.example/v5/alt/act" : "https://msg.pingback.example/v5/mbd/act")
        .initParameters(params)
        .setAddDefaultParams(addDefaultParams)
        .send();
    // The map is replaced rather than cleared, so whatever initParameters received is left
    // untouched; both flags return to their defaults for the next user.
    params = new HashMap();
    useAltUrl = true;
    addDefaultParams = true;
    // The pool throws IllegalStateException when this builder is already in it, e.g. if send4 runs
    // twice on one builder; that case is only logged.
    try {
      POOL.release(this);
    } catch (IllegalStateException e) {
      DebugLog.debug("PingbackSimplified", e.getMessage());
    }
  }

  /**
   * Each setter overwrites any earlier value under its key.
   */
  public final void setBlock(String value) {
    params.put("block", value);
  }

  public final void setRpage(String value) {
    params.put("rpage", value);
  }

  public final void setRseat(String value) {
    params.put("rseat", value);
  }

  public final void setT(String value) {
    params.put("t", value);
  }
}
