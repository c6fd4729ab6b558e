/*
 * Exposes a PingbackContext through the parameter-delegate interface, each method forwarding to
 * one context getter with no caching or defaults of its own. The shared global instance wraps
 * DefaultPingbackContext.DEFAULT, and the constructor substitutes that default for a null context,
 * so context is never null.
 */
package pingback.params2;

import android.content.Context;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.context.AbsParameterDelegate;
import org.velreren.android.pingback.context.PingbackContext;

public final class GlobalParameterDelegate extends AbsParameterDelegate {
  public static final GlobalParameterDelegate global;

  static {
    global = new GlobalParameterDelegate(DefaultPingbackContext.DEFAULT);
  }

  public final PingbackContext context;

  public GlobalParameterDelegate(PingbackContext context0) {
    this.context = context0 == null ? DefaultPingbackContext.DEFAULT : context0;
  }

  @Override
  @NonNull
  public final String androidId() {
    return context.getAndroidId();
  }

  @Override
  @NonNull
  public final String de() {
    return context.getSid();
  }

  @Override
  @NonNull
  public final String dfp() {
    return context.getDfp();
  }

  @Override
  public final Context getContext() {
    return context.getContext();
  }

  @Override
  @NonNull
  public final String gps() {
    return context.getGpsString();
  }

  @Override
  @NonNull
  public final String hu() {
    // Names cross over here: hu reads getHuBabel and huMirror reads getHu, the reverse of
    // PingbackContextAdapter, so a value wrapped by that adapter and read back here keeps its
    // parameter.
    return context.getHuBabel();
  }

  @Override
  @NonNull
  public final String huMirror() {
    return context.getHu();
  }

  @Override
  @NonNull
  public final String imei() {
    return context.getImei();
  }

  @Override
  @NonNull
  public final String lang() {
    return context.getLang();
  }

  @Override
  @NonNull
  public final String macAddress() {
    return context.getMacAddress();
  }

  @Override
  @NonNull
  public final String mkey() {
    // mkey maps to getParamKeyPhone, de to getSid and pu to getUid, matching the reverse mapping
    // in the adapter.
    return context.getParamKeyPhone();
  }

  @Override
  @NonNull
  public final String mod() {
    return context.getMode();
  }

  @Override
  public final String p1() {
    return context.getP1();
  }

  @Override
  public final String platformId() {
    return context.getPlatformId();
  }

  @Override
  @NonNull
  public final String pu() {
    return context.getUid();
  }

  @Override
  public final String qyidv2() {
    return context.getQyIdV2();
  }

  @Override
  @NonNull
  public final String u() {
    return context.getQiyiId();
  }

  @Override
  public final String v() {
    return context.getClientVersion();
  }
}
