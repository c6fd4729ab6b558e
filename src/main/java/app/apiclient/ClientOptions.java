/*
 * Options type for ClientBuilder whose equals and hashCode both throw a NullPointerException
 * whenever called.
 */
package app.apiclient;

import androidx.annotation.Nullable;

/**
 * The options passed to {@link ClientBuilder}.
 */
public final class ClientOptions implements com.google.android.gms.common.api.a_2.c_2 {
  @Override
  public final boolean equals(@Nullable Object o) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
