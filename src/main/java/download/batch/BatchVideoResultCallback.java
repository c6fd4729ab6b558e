/*
 * Turns the batch reply into the list of download objects whose vipVideo changed and passes it to
 * the listener; the error, null and empty reply paths pass null instead.
 */
package download.batch;

import java.util.ArrayList;
import java.util.Iterator;

import debug.DebugLog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;
import org.velreren.video.module.download.exbean.DownloadObject;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;

public final class BatchVideoResultCallback extends BaseIfaceRequest.ResultCallback {

	/**
	 * The caller's list; its objects are updated in place.
	 */
	public final ArrayList videos;
	public final BatchVideoRequest.BatchResultListener listener;

	public BatchVideoResultCallback(ArrayList videos, BatchVideoRequest.BatchResultListener listener) {
		this.videos = videos;
		this.listener = listener;
	}

	@Override
	public final void onError(HttpException exception) {
		this.notifyResult(null);
	}

	@Override
	public final void onSuccess(String result) {
		if (result == null) {
			DebugLog.debug("IfaceVDownloadBatch", "onGetResult(null)");
			this.notifyResult(null);
			return;
		}

		if (Logger2.isEmpty(result)) {
			DebugLog.debug("IfaceVDownloadBatch", "isEmpty(json)");
			this.notifyResult(null);
			return;
		}

		ArrayList videos = new ArrayList<>();
		try {
			JSONArray videoArray = new JSONObject(result).optJSONArray("video");
			// A reply with no "video" array yields an empty list, not null.
			if (videoArray != null) {
				for (int i = 0; i < videoArray.length(); ++i) {
					JSONObject videoObject = (JSONObject) videoArray.get(i);
					String tvId = videoObject.optString("id");
					Iterator iterator = this.videos.iterator();

					// Every original object with a matching TV id is checked, so duplicates are
					// each updated.
					while (iterator.hasNext()) {
						DownloadObject object = (DownloadObject) iterator.next();
						String originTvId = object.getTVId();
						if (originTvId.equals(tvId)) {
							// A missing boss_type defaults to the current value and counts as no
							// change; vipVideo 0 with boss_type 1 becomes 1 and the object is
							// returned.
							int bossType = videoObject.optInt("boss_type", object.vipVideo);
							if (object.vipVideo != bossType) {
								object.vipVideo = bossType;
								videos.add(object);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// Objects matched before the parse error stay in the list that is still sent.
			ExceptionUtils2.reportException(e);
		}

		this.notifyResult(videos);
	}

	public final void notifyResult(ArrayList array) {
		DebugLog.debugFormat("IfaceVDownloadBatch", "[result=", array, "]");
		this.listener.onGetResult(array);
	}

}
