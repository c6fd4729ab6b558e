/*
 * OkHttp callback that ignores both success and failure, so a request enqueued with it is
 * fire-and-forget.
 */
package web.timing;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class NoopCallback implements Callback {

    @Override
    public final void onFailure(Call call, IOException e) {

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {

    }
}
