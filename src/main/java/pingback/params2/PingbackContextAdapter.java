/*
 * Presents a ParameterDelegate as a PingbackContext, each getter calling exactly one delegate
 * method and adding nothing. It is the inverse of GlobalParameterDelegate: the pairs getHu to
 * huMirror, getHuBabel to hu, getSid to de and getUid to pu mirror that class's mapping. Wrapping
 * a delegate here and reading it back through GlobalParameterDelegate therefore returns each
 * parameter unchanged.
 */
package pingback.params2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.PingbackContext;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PingbackContextAdapter implements PingbackContext {
  public final ParameterDelegate delegate;

  public PingbackContextAdapter(@NonNull ParameterDelegate delegate0) {
    // A GlobalParameterDelegate only forwards to another PingbackContext, so it is refused to keep
    // the two adapters from being stacked on each other.
    if (delegate0 instanceof GlobalParameterDelegate) {
      throw new IllegalArgumentException("Do not delegate this to GlobalParameterWithPingbackContext");
    }
    delegate = delegate0;
  }

  @Override
  public final String getAndroidId() {
    return delegate.androidId();
  }

  @Override
  public final String getClientVersion() {
    return delegate.v();
  }

  @Override
  public final Context getContext() {
    return delegate.getContext();
  }

  @Override
  public final String getDfp() {
    return delegate.dfp();
  }

  @Override
  public final String getGpsString() {
    return delegate.gps();
  }

  @Override
  public final String getHu() {
    return delegate.huMirror();
  }

  @Override
  public final String getHuBabel() {
    return delegate.hu();
  }

  @Override
  public final String getImei() {
    return delegate.imei();
  }

  @Override
  public final String getLang() {
    return delegate.lang();
  }

  @Override
  public final String getMacAddress() {
    return delegate.macAddress();
  }

  @Override
  public final String getMode() {
    return delegate.mod();
  }

  @Override
  public final String getP1() {
    return delegate.p1();
  }

  @NonNull
  @Override
  public final String getParamKeyPhone() {
    return delegate.mkey();
  }

  @Override
  public final String getPlatformId() {
    return delegate.platformId();
  }

  @Override
  public final String getQiyiId() {
    return delegate.u();
  }

  @Override
  public final String getQyIdV2() {
    return delegate.qyidv2();
  }

  @Override
  public final String getSid() {
    return delegate.de();
  }

  @Override
  public final String getUid() {
    return delegate.pu();
  }
}
