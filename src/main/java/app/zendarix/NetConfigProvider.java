/*
 * Fetches two plain-text configuration files over HTTP, one with test-environment data and one
 * with URL filter data, and returns each as a string.
 */
package app.zendarix;

import com.velreren.lens.core.misc.INetConfig;
import com.velreren.net.adapter.HttpRequest;

import netresponse.HttpResponse2;

public final class NetConfigProvider implements INetConfig {

  @Override
  public String loadTestEnvironmentData() {
    final HttpRequest.Builder<String> builder = new HttpRequest.Builder<>();
    builder.url = "http://lens-config.example/cdn/lens/test_env.txt";
    builder.genericType = String.class;
    final HttpResponse2<String> response = builder.build().execute();
    // execute() returns the response directly, so the calling thread waits for it. A null or
    // unsuccessful response yields an empty string rather than null.
    if (response != null && response.isSuccessful()) {
      return response.result;
    }
    return "";
  }

  @Override
  public String loadUrlFilterData() {
    final HttpRequest.Builder<String> builder = new HttpRequest.Builder<>();
    builder.url = "http://lens-config.example/cdn/lens/host_filter.txt";
    builder.genericType = String.class;
    final HttpResponse2<String> response = builder.build().execute();
    if (response != null && response.isSuccessful()) {
      return response.result;
    }
    return "";
  }
}
