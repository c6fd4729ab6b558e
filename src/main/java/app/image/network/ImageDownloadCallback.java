/*
 * Adapts an OkHttp asynchronous call to the loader's stream callback. A network failure, a status
 * outside 2xx, a missing body or any exception while handling the response all end in
 * onLoadFailed. A good body is handed over as a byte stream through onLoadSuccess.
 */
package app.image.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.velreren.basecore.imageloader.impl.legacy.LegacyImageLoaderImpl;

public final class ImageDownloadCallback implements Callback {
	public final LegacyImageLoaderImpl.StreamCallback listener;

	public ImageDownloadCallback(LegacyImageLoaderImpl.StreamCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
		listener.onLoadFailed();
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		final ResponseBody body = response.body();
		try {
			if (!response.isSuccessful()) {
				new IOException("Unexpected Http Code:" + response);
				listener.onLoadFailed();
				return;
			}
			if (body == null) {
				new IOException("Unexpected HttpStream body is null");
				listener.onLoadFailed();
				return;
			}
			final long contentLength = body.contentLength();
			listener.onLoadSuccess(body.byteStream());
		} catch (Exception e) {
			listener.onLoadFailed();
		} finally {
			try {
				if (body != null) {
					body.close();
				}
			} catch (Exception e) {

			}
		}
	}
}
