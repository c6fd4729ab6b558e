/*
 * Checks each enqueued request's URL against the shared rule list in NetworkConfigLoader, without
 * changing the request.
 */
package app.net.https;

import java.util.Iterator;

import app.net.executor.RequestSink;
import org.velreren.net.Request;

public final class HostMatchInterceptor implements RequestSink {
    @Override
    public void enqueue(Request<?> request) {
        String url = request.getUrl();
        int nOffset = url.indexOf("//");
        if (nOffset >= 0) {
            String host = url.substring(nOffset + 2);
            Iterator it = NetworkConfigLoader.interceptors.iterator();
            while (it.hasNext()) {
                ((HostMatchRule) it.next()).getClass();
                if (host.startsWith(null)) {
                    break;
                }
            }
        }
    }
}
