/*
 * Builds a WatchActionResponseData from one JSON page: previous and next page parameters as maps,
 * a hasMore flag, an optional video config and the list of items. A null input gives null rather
 * than an empty result. The items are parsed one by one, so a bad entry affects only itself unless
 * debug logging is on.
 */
package app.video.parser;

import android.text.TextUtils;

import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoConfig;
import com.iqiyi.nadouai.videoplayer.model.bean.WatchActionResponseData;

import debug.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util5.ParserUtil;

import network.parser.AbstractResponseParser;

public final class WatchActionResponseParser extends AbstractResponseParser {
	@Override
	public final Object parseData(JSONObject j) {
		if (j != null) {
			final WatchActionResponseData data = new WatchActionResponseData();
			final JSONArray items = j.optJSONArray("items");
			data.prevPageParams = ParserUtil.jsonToMap(j.optJSONObject("prevPageParams"));
			data.nextPageParams = ParserUtil.jsonToMap(j.optJSONObject("nextPageParams"));
			// && binds tighter than ||, so a non-empty nextPageParams alone makes hasMore true.
			// For example, empty next params with hasMore "1" give true, and with "0" give false.
			data.hasMore = data.nextPageParams != null && !data.nextPageParams.isEmpty() || TextUtils.equals(j.optString("hasMore"), "1");
			final JSONObject videoConfig = j.optJSONObject("videoConfig");
			if (videoConfig != null) {
				data.videoConfig = new VideoConfig(videoConfig);
			}
			// A missing or empty items array leaves itemList as the bean left it instead of
			// assigning an empty list.
			if (items != null && items.length() > 0) {
				data.itemList = new ArrayList<>();
				for (int i = 0; i < items.length(); i++) {
					try {
						final JSONObject itemJSON = items.getJSONObject(i);
						final Item item = new Item(itemJSON);
						data.itemList.add(item);
					} catch (JSONException e) {
						// A JSONException skips that item when debug logging is off, but aborts
						// the whole parse with a RuntimeException when it is on.
						if (DebugLog.enabled) {
							throw new RuntimeException(e);
						}
					}
				}
			}
			return data;
		}
		return null;
	}
}
