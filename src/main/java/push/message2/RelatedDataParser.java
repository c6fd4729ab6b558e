/*
 * Builds the related-content payload of a push message from its dynamic object. Related video
 * tvIds become entries, and related album values become names. Returns null when dynamic is
 * missing or when anything inside the try block throws, so one failure drops the whole payload.
 */
package push.message2;

import com.velreren.baselib.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import push.msg.PushMessage;

public final class RelatedDataParser {
  public static PushMessage.Payload parseRelated(JSONObject dataObj) {
    try {
      // <关联推送>
      JSONObject dynamicObj = JsonUtils.getJSONObject("dynamic", dataObj);
      if (dynamicObj != null) {
        PushMessage.Payload payload = new PushMessage.Payload();

        String feedId = JsonUtils.getString(dynamicObj, "uid", "");

        JSONArray relatedUserArr = JsonUtils.getJSONArray("related_users", dynamicObj);
        if (relatedUserArr != null) {
          ArrayList<PushMessage.Placeholder> related_users = new ArrayList<PushMessage.Placeholder>();
          for (int i = 0; i < relatedUserArr.length(); i++) {
            PushMessage.Placeholder placeholder = new PushMessage.Placeholder();

            JSONObject placeholderJson = JsonUtils.getArrayItem(relatedUserArr, i);
            if (placeholderJson != null) {
              String relatedIcon = JsonUtils.getString(placeholderJson, "icon", "");
              String relatedNick = JsonUtils.getString(placeholderJson, "nickname", "");
              String relatedUid = JsonUtils.getString(placeholderJson, "uid", "");

              related_users.add(placeholder);
            }
          }
        }

        // 相关推荐
        JSONArray relatetVideoArr = JsonUtils.getJSONArray("related_videos", dynamicObj);
        if (relatetVideoArr != null) {
          ArrayList<PushMessage.Entry> related_videos = new ArrayList<>();
          // Adds one entry per array slot, in array order. Each entry carries only the tvId text,
          // with an empty string as the fallback passed.
          for (int i = 0; i < relatetVideoArr.length(); i++) {

            PushMessage.Entry videoEntry = new PushMessage.Entry();
            JSONObject relatedVideo = JsonUtils.getArrayItem(relatetVideoArr, i);

            String albumName = JsonUtils.getString(relatedVideo, "albumName", "");
            String allSets = JsonUtils.getString(relatedVideo, "allSets", "");
            String cid = JsonUtils.getString(relatedVideo, "cid", "");
            String duration = JsonUtils.getString(relatedVideo, "duration", "");
            String order = JsonUtils.getString(relatedVideo, "order", "");
            String sourceName = JsonUtils.getString(relatedVideo, "sourceName", "");
            String tvYear = JsonUtils.getString(relatedVideo, "tvYear", "");
            String videoName = JsonUtils.getString(relatedVideo, "videoName", "");
            String videoUrl = JsonUtils.getString(relatedVideo, "videoUrl", "");
            String videoPic = JsonUtils.getString(relatedVideo, "videoPic", "");

            videoEntry.text = JsonUtils.getString(relatedVideo, "tvId", "");
            related_videos.add(videoEntry);
          }
          // Assigned only when related_videos exists; otherwise entries keeps whatever a new
          // Payload starts with.
          payload.entries = related_videos;
        }
        JSONArray albumArr = JsonUtils.getJSONArray("related_albums", dynamicObj);
        if (albumArr != null) {

          ArrayList<String> lists = new ArrayList<>();
          for (int i = 0; i < albumArr.length(); i++) {
            // For a JSON null, JSONArray.get returns JSONObject.NULL, which passes the null check
            // and is added as the text null. Numbers become their decimal text, so 42 becomes
            // "42".
            Object keyword = albumArr.get(i);
            if (keyword == null) {
              continue;
            }
            lists.add(String.valueOf(keyword));
          }
          payload.names = lists;
        }

        // Returned even when none of the arrays exists, so a dynamic object without lists still
        // yields a non-null payload.
        return payload;
      }
    } catch (Exception e) {
      // malformed data yields no payload
    }
    // Reached when dynamic is absent or when the try block threw.
    return null;
  }
}
