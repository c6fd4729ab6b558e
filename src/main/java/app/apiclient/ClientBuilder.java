package app.apiclient;

import android.content.Context;
import android.os.Looper;

import common.ClientSettings;

/**
 * Client builder for this API, taking {@link ClientOptions}.
 */
public final class ClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
  /**
   * Expects {@link ClientOptions} as options; building a client is not supported and always throws.
   *
   * @param context The context.
   * @param looper The looper to be used to invoke callbacks.
   * @param clientSettings The client settings.
   * @param options Must be a {@link ClientOptions}.
   * @param connectedListener Callbacks for connection events.
   * @param connectionFailedListener Callbacks for failed connections.
   */
  @Override
  public final com.google.android.gms.common.api.a_2.e_2 a(Context context, Looper looper,
                         ClientSettings clientSettings, Object options,
                         com.google.android.gms.common.api.d_2.a_2 connectedListener,
                         com.google.android.gms.common.api.d_2.b_2 connectionFailedListener) {
    // A non-ClientOptions argument fails here with ClassCastException. Otherwise the method throws
    // NullPointerException.
    ClientOptions clientOptions = (ClientOptions) options;
    throw null;
  }
}
