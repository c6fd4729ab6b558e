/*
 * Runs the feed-emotion refresh from a server response. It copies the archive URL, version and
 * emotion entries from the first data item into the shared EmotionCache, then either reuses the
 * already unzipped images or starts a download. Reuse happens when the stored version matches, the
 * image directory has files and applyImagePaths accepts them. Otherwise a non-empty URL is fetched
 * as an InputStream and handed to FeedEmotionCallback, along with an EmotionZipWriter carrying the
 * version and callback. With no URL the callback gets null.
 */
package app.emotion;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.sns.emotionsdk.emotion.entity.Emotion;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.Request;

import app.zaldaza.ExceptionUtils2;
import app.emotion2.EmotionToolHolder;
import app.emotion2.FeedEmotionCallback;
import app.router2.UrlUtils;
import app.storage2.MmkvFactory;
import app.util2.UrlParamUtils;
import debug.DebugLog;
import emotion.cache.EmotionCache;

public final class FetchEmotionTask implements Runnable {
   public final CallbackHolder callbackHolder;
   public final JSONObject json;

   public FetchEmotionTask(CallbackHolder callbackHolder, JSONObject json) {
      this.callbackHolder = callbackHolder;
      this.json = json;
   }

   @Override
   public final void run() {
      JSONObject response = this.json;
      Expressions.Callback callback = this.callbackHolder.callback;
      CopyOnWriteArrayList entries = EmotionTool.emotionEntries;
      EmotionCache cache = EmotionCache.getInstance();

      // Any failure while reading the response, including a null response, is only logged; the
      // method then goes on with whatever the cache held before.
      try {
         JSONArray data = response.optJSONArray("data");
         if (data != null && data.length() > 0) {
            JSONObject item = data.optJSONObject(0);
            JSONArray urls = item.optJSONArray("eUrl");
            if (urls != null && urls.length() > 0) {
               // Only the first eUrl entry's value is used, and cacheTag holds the archive URL
               // from here on.
               String zipUrl = urls.optJSONObject(0).optString("value");
               cache.cacheTag = zipUrl;
               DebugLog.debugFormat("Feed", new Object[]{"zipUrl = ", zipUrl});
            }

            // cachePath receives the version string; optString gives an empty string when the key
            // is absent.
            cache.cachePath = item.optString("version");
            JSONArray emoticons = item.optJSONArray("emoticonList");
            HashMap<String, Emotion> emotionMap = new HashMap<>();
            ArrayList<Emotion> emotionList = new ArrayList<>();
            if (emoticons != null && emoticons.length() > 0) {
               for(int index = 0; index < emoticons.length(); ++index) {
                  Emotion emotion = new Emotion(emoticons.optJSONObject(index));
                  // Entries sharing a name keep only the last one in the map, while the list keeps
                  // all of them in response order.
                  emotionMap.put(emotion.getName(), emotion);
                  emotionList.add(emotion);
               }

               // The cached map and list are replaced only when the response lists at least one
               // emoticon, so an empty list keeps the previous entries.
               cache.emotionMap = emotionMap;
               cache.emotionList = emotionList;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         DebugLog.errorFormat("Feed", new Object[]{e.toString()});
      }

      String version = cache.cachePath;
      String savedVersion = MmkvFactory.getInstance(EmotionSdkConfig.getInstance().sdkName).getString("FEED_EMOSITION_VERSION", "");
      // An empty stored version never matches, so a run with no saved version always goes on to
      // the download branch.
      if (!TextUtils.isEmpty(savedVersion) && TextUtils.equals(version, savedVersion)) {
         ArrayList<String> fileList = FileUtils.getFilelist(PushTokenUtils.getEmotionDir());
         if (fileList != null && fileList.size() >= 1) {
            DebugLog.debugFormat("Feed", new Object[]{"EmotionTool - fetchFeedEmotion readFile"});
            // If applyImagePaths rejects the files, control falls through to the download branch
            // even though the versions matched.
            if (EmotionCache.getInstance().applyImagePaths(fileList)) {
               EmotionTool.getEmotions(callback, true, false);
               return;
            }
         }
      }

      String downloadUrl = cache.cacheTag;
      if (TextUtils.isEmpty(downloadUrl)) {
         if (callback != null) {
            callback.onCallback(null);
         }

      } else {
         DebugLog.debugFormat("Feed", new Object[]{"EmotionTool - fetchFeedEmotion down"});
         Context context = QyContext.getAppContext();
         EmotionZipWriter writer = new EmotionZipWriter(version, callback);
         EmotionToolHolder holder = new EmotionToolHolder();
         holder.tool = writer;
         // Common parameters are added here, and the request below has automatic parameters
         // disabled.
         String url = UrlAppendCommonParamTool.appendCommonParamsSafe(downloadUrl, context, 3);
         if (!TextUtils.isEmpty(url)) {
            try {
               HashMap params = UrlUtils.getParameters(url);
               LinkedHashMap encodedParams = new LinkedHashMap<>(params);
               // net_id and client_ip are blanked, then every non-empty value is URL-encoded as
               // UTF-8; for example, a value "a b" becomes "a+b".
               for (Map.Entry entry : (Set<Map.Entry>) encodedParams.entrySet()) {
                  if (TextUtils.equals((CharSequence)entry.getKey(), "net_id") || TextUtils.equals((CharSequence)entry.getKey(), "client_ip")) {
                     entry.setValue("");
                  }

                  if (!TextUtils.isEmpty((CharSequence)entry.getValue())) {
                     entry.setValue(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
                  }
               }

               // The URL is rebuilt from the raw download URL with the edited parameters; if
               // anything here throws, the appended but unedited URL is sent instead.
               url = UrlParamUtils.updateUrlParams(downloadUrl, encodedParams);
            } catch (Exception e) {
               ExceptionUtils2.reportException(e);
            }
         }

         Request.RequestBuilder builder = new Request.RequestBuilder<>();
         builder.url(url);
         builder.disableAutoAddParams();
         // The response body arrives as an InputStream for FeedEmotionCallback, which reaches the
         // writer through holder.tool.
         builder.build(InputStream.class).sendRequest(new FeedEmotionCallback(holder));
      }
   }
}
