/*
 * Turns a JSON response body into a DownloadResponse holding a code, a message, an end marker and
 * a list of VideoInfo entries. decode has ResponseParser.parseJson build the root object and
 * copies the top-level code and msg. It then reads the data object in one of two layouts, chosen
 * by ModeContext.isTaiwanMode(). In one layout each array element maps straight onto a VideoInfo.
 * In the other, each record carries a numeric type that selects which nested object to read and
 * which fields to fill, and records of an unrecognised type or without their nested object are
 * left out. buildSizedImageUrl derives resized image URLs for both layouts, and isValid accepts
 * any non-null decoded result.
 */
package app.response;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.context.mode.ModeContext;

import app.index.ResponseParser;
import net.sydalor.ResponseDecoder;
import player.model.VideoInfo;

/**
 * Keeps no fields, so each decode call builds its result only from its arguments and the mode read
 * during that call.
 */
public final class DownloadResponseParser implements ResponseDecoder {

    @Override
    public final Object decode(byte[] bytes, String type) throws Exception {
        JSONObject root = ResponseParser.parseJson(type, bytes);
        if (root == null) {
            return null;
        }
        DownloadResponse downloadResponse = new DownloadResponse();
        // code and msg are read as strings with "" passed as the fallback, so a reply lacking them
        // still produces a response object.
        downloadResponse.code = JsonUtils.readString(root, "code", "");
        downloadResponse.msg = JsonUtils.readString(root, "msg", "");
        // Without a data object the result carries only code and msg, with an empty list and end
        // left at "".
        JSONObject data = JsonUtils.readObject("data", root);
        if (data != null) {
            // The mode is read once per call, so a single body is parsed entirely under one
            // layout.
            boolean isTaiwanMode = ModeContext.isTaiwanMode();
            // Entries are added to the response's own final list, so the returned object holds
            // every parsed item and no second list is built.
            ArrayList<VideoInfo> videoInfoList = downloadResponse.viewHistoryList;
            // Taiwan mode returns a flat list under data.data; otherwise typed records under data.record
            if (isTaiwanMode) {
                JSONArray dataArray = JsonUtils.readArray("data", data);
                if (dataArray != null) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        // optJSONObject gives null for elements that are not objects, and those
                        // elements are skipped rather than producing an empty VideoInfo.
                        JSONObject item = dataArray.optJSONObject(i);
                        VideoInfo videoInfo = null;
                        if (item != null) {
                            videoInfo = new VideoInfo();
                            // Most fields here are read from a key with the same name as the
                            // field, except addTime from addtime, videoType from ctype and
                            // subjectId from playlistId.
                            videoInfo.tvId = JsonUtils.readString(item, "tvId", "");
                            videoInfo.videoId = JsonUtils.readString(item, "videoId", "");
                            videoInfo.videoName = JsonUtils.readString(item, "videoName", "");
                            videoInfo.videoPlayTime = JsonUtils.readLong(item, "videoPlayTime", 0L);
                            videoInfo.videoDuration = JsonUtils.readLong(item, "videoDuration", 0L);
                            videoInfo.albumId = JsonUtils.readString(item, "albumId", "");
                            videoInfo.addTime = JsonUtils.readLong(item, "addtime", 0L);
                            videoInfo.nextVideoUrl = JsonUtils.readString(item, "nextVideoUrl", "");
                            videoInfo.allSet = JsonUtils.readInt(item, "allSet", 0);
                            videoInfo.nextTvid = JsonUtils.readString(item, "nextTvid", "");
                            // terminalId falls back to 11 rather than 0 when the key is absent,
                            // and the record layout does the same with its tid key.
                            videoInfo.terminalId = JsonUtils.readInt(item, "terminalId", 11);
                            videoInfo.channelId = JsonUtils.readInt(item, "channelId", 0);
                            videoInfo.userId = JsonUtils.readString(item, "userId", "");
                            videoInfo.videoType = JsonUtils.readInt(item, "ctype", 0);
                            videoInfo.sourceId = JsonUtils.readString(item, "sourceId", "");
                            // keyType is derived, not read: ctype 1 gives 2 before the channel is
                            // checked; otherwise channel 9 or 11 gives 1 and any other channel
                            // gives 0. For example, ctype 0 with channelId 11 gives 1, while ctype
                            // 1 with channelId 11 still gives 2.
                            if (videoInfo.videoType == 1) {
                                videoInfo.keyType = 2;
                            } else if (videoInfo.channelId == 9 || videoInfo.channelId == 11) {
                                videoInfo.keyType = 1;
                            } else {
                                videoInfo.keyType = 0;
                            }
                            videoInfo.tvYear = JsonUtils.readString(item, "tvYear", "");
                            videoInfo.sourceName = JsonUtils.readString(item, "sourceName", "");
                            videoInfo.videoOrder = JsonUtils.readString(item, "videoOrder", "");
                            videoInfo.videoImageUrl = JsonUtils.readString(item, "videoImageUrl", "");
                            // The sized image comes from the same image URL, so "a/img.jpg"
                            // gives "a/img_220_124.jpg". An empty URL yields "".
                            videoInfo.img220124 = buildSizedImageUrl(videoInfo.videoImageUrl, "220", "124");
                            StringUtils.toStr(JsonUtils.readInt(item, "ctype", 0), "0");
                            videoInfo.isSeries = JsonUtils.readInt(item, "isSeries", 0);
                            videoInfo.is3D = JsonUtils.readInt(item, "is3D", 0);
                            // type is not read in this layout; every item gets 1, the same value a
                            // type-1 record carries in the other layout.
                            videoInfo.type = 1;
                            videoInfo.playControl = JsonUtils.readInt(item, "playControl", 0);
                            videoInfo.subjectId = JsonUtils.readString(item, "playlistId", "");
                            videoInfo.isDolby = JsonUtils.readInt(item, "isDolby", 0);
                            videoInfo.uploadVideoType = JsonUtils.readInt(item, "uploadVideoType", 0);
                            videoInfo.mpd = JsonUtils.readInt(item, "mpd", 0);
                            videoInfo.isEnd = JsonUtils.readInt(item, "isEnd", 0);
                        }
                        if (videoInfo != null) {
                            videoInfoList.add(videoInfo);
                        }
                    }
                }
            } else {
                // end is read only in this layout; in the flat layout it stays "".
                downloadResponse.end = JsonUtils.readString(data, "end", "");
                JSONArray recordArray = JsonUtils.readArray("record", data);
                if (recordArray != null) {
                    for (int j = 0; j < recordArray.length(); j++) {
                        // Elements that are not objects give null here and add nothing to the
                        // list.
                        JSONObject record = recordArray.optJSONObject(j);
                        VideoInfo historyItem = null;
                        if (record != null) {
                            VideoInfo recordInfo = new VideoInfo();
                            // type selects the nested key that holds the details: 1 reads v, 2
                            // reads c, 3 reads b, 4 reads x, 5 reads g, 6 reads ea and 7 reads cg.
                            // type, addtime and tid are set before the branch and survive only if
                            // the branch keeps recordInfo.
                            recordInfo.type = JsonUtils.readInt(record, "type", 0);
                            recordInfo.addTime = JsonUtils.readLong(record, "addtime", 0L);
                            recordInfo.terminalId = JsonUtils.readInt(record, "tid", 11);
                            recordInfo.rank = 0;
                            int recordType = recordInfo.type;
                            // Each branch that finds no nested object sets recordInfo to null, and
                            // any type outside 1 to 7 does the same, so such records never reach
                            // the list.
                            if (recordType == 1) {
                                JSONObject detail = JsonUtils.readObject("v", record);
                                if (detail != null) {
                                    // Here tvId comes from the nested id key, and play time and
                                    // duration come from playtime and duration, unlike the tvId,
                                    // videoPlayTime and videoDuration keys of the flat layout.
                                    recordInfo.tvId = JsonUtils.readString(detail, "id", "");
                                    recordInfo.videoName = JsonUtils.readString(detail, "videoName", "");
                                    recordInfo.videoPlayTime = JsonUtils.readLong(detail, "playtime", 0L);
                                    recordInfo.videoDuration = JsonUtils.readLong(detail, "duration", 0L);
                                    recordInfo.albumId = JsonUtils.readString(detail, "albumId", "");
                                    recordInfo.nextTvid = JsonUtils.readString(detail, "nextTvid", "");
                                    recordInfo.channelId = JsonUtils.readInt(detail, "channelId", 0);
                                    recordInfo.videoType = JsonUtils.readInt(detail, "ctype", 0);
                                    recordInfo.sourceId = JsonUtils.readString(detail, "sourceId", "");
                                    recordInfo.feedId = JsonUtils.readString(detail, "feedId", "");
                                    // Same keyType rule as in the flat layout: ctype first, then
                                    // channel 9 or 11.
                                    if (recordInfo.videoType == 1) {
                                        recordInfo.keyType = 2;
                                    } else if (recordInfo.channelId == 9 || recordInfo.channelId == 11) {
                                        recordInfo.keyType = 1;
                                    } else {
                                        recordInfo.keyType = 0;
                                    }
                                    recordInfo.tvYear = JsonUtils.readString(detail, "tvYear", "");
                                    recordInfo.videoOrder = JsonUtils.readString(detail, "videoOrder", "");
                                    // The nested image key feeds videoImageUrl here, where the
                                    // flat layout reads a videoImageUrl key.
                                    recordInfo.videoImageUrl = JsonUtils.readString(detail, "image", "");
                                    // With no image, img220124 is not assigned here,
                                    // rather than set to "".
                                    if (!StringUtils.isEmpty(recordInfo.videoImageUrl)) {
                                        recordInfo.img220124 = buildSizedImageUrl(recordInfo.videoImageUrl, "220", "124");
                                    }
                                    StringUtils.toStr(JsonUtils.readInt(detail, "ctype", 0), "0");
                                    recordInfo.is3D = JsonUtils.readInt(detail, "is3D", 0);
                                    recordInfo.payMarkUrl = JsonUtils.readString(detail, "payMarkUrl", "");
                                    recordInfo.playControl = JsonUtils.readInt(detail, "playControl", 0);
                                    recordInfo.subjectId = JsonUtils.readString(detail, "playlistId", "");
                                    JSONArray businessTypes = JsonUtils.readArray("businessType", detail);
                                    // Only the first array element counts; it is passed to
                                    // NumberUtils.toInt along with 0. A missing or empty array
                                    // gives 0 directly, and ["3", "5"] converts "3" and ignores
                                    // "5".
                                    recordInfo.businessType = (businessTypes == null || businessTypes.length() <= 0) ? 0 : NumberUtils.toInt(0, businessTypes.optString(0));
                                    recordInfo.isDolby = JsonUtils.readInt(detail, "isDolby", 0);
                                    recordInfo.albumName = JsonUtils.readString(detail, "albumName", "");
                                    recordInfo.shortTitle = JsonUtils.readString(detail, "shortTitle", "");
                                    recordInfo.playMode = JsonUtils.readInt(detail, "playMode", 0);
                                    // contentType, episodeType, episodeTypeV2, interactionType,
                                    // isEnabledInteraction and isVlog default to -1, unlike
                                    // the 0 used for most keys.
                                    recordInfo.contentType = JsonUtils.readInt(detail, "contentType", -1);
                                    recordInfo.episodeType = JsonUtils.readInt(detail, "episodeType", -1);
                                    recordInfo.episodeTypeV2 = JsonUtils.readInt(detail, "episodeTypeV2", -1);
                                    // interactionType is stored as text, so a missing key yields
                                    // the string "-1" and a value of 2 yields "2".
                                    recordInfo.interactionType = Integer.toString(JsonUtils.readInt(detail, "interactionType", -1));
                                    // isEnabledInteraction is true only when the key is exactly 1.
                                    // A missing key gives false.
                                    recordInfo.isEnabledInteraction = JsonUtils.readInt(detail, "isEnabledInteraction", -1) == 1;
                                    recordInfo.isVlog = JsonUtils.readInt(detail, "isVlog", -1);
                                    recordInfo.kPlayType = JsonUtils.readInt(detail, "kPlayType", 0);
                                    recordInfo.mpd = JsonUtils.readInt(detail, "mpd", 0);
                                    recordInfo.isEnd = JsonUtils.readInt(detail, "isEnd", 0);
                                    recordInfo.nextUpdateTime = JsonUtils.readLong(detail, "nextUpdateTime", 0L);
                                    // downloadTime is the device clock at parse time rather than a
                                    // value from the response, so two parses of the same body give
                                    // different times.
                                    recordInfo.downloadTime = System.currentTimeMillis();
                                    recordInfo.uploadVideoType = JsonUtils.readInt(detail, "uploadVideoType", 0);
                                } else {
                                    recordInfo = null;
                                }
                            } else if (recordType == 2) {
                                // Types 2 and 3 fill the same fields from c and b. The name comes
                                // from name rather than videoName, and categoryId is taken from
                                // the nested end key.
                                JSONObject detail = JsonUtils.readObject("c", record);
                                if (detail != null) {
                                    recordInfo.tvId = JsonUtils.readString(detail, "id", "");
                                    recordInfo.videoName = JsonUtils.readString(detail, "name", "");
                                    recordInfo.ext = JsonUtils.readString(detail, "ext", "");
                                    recordInfo.videoImageUrl = JsonUtils.readString(detail, "image", "");
                                    recordInfo.categoryId = JsonUtils.readInt(detail, "end", 0);
                                } else {
                                    recordInfo = null;
                                }
                            } else if (recordType == 3) {
                                JSONObject detail = JsonUtils.readObject("b", record);
                                if (detail != null) {
                                    recordInfo.tvId = JsonUtils.readString(detail, "id", "");
                                    recordInfo.videoName = JsonUtils.readString(detail, "name", "");
                                    recordInfo.ext = JsonUtils.readString(detail, "ext", "");
                                    recordInfo.videoImageUrl = JsonUtils.readString(detail, "image", "");
                                    recordInfo.categoryId = JsonUtils.readInt(detail, "end", 0);
                                } else {
                                    recordInfo = null;
                                }
                            } else if (recordType == 4) {
                                // Types 4 and 5 share a layout. Type 5 also reads bizExt.
                                JSONObject detail = JsonUtils.readObject("x", record);
                                if (detail != null) {
                                    // Unlike types 2 and 3, these records store status and set no
                                    // categoryId.
                                    recordInfo.tvId = JsonUtils.readString(detail, "id", "");
                                    recordInfo.videoName = JsonUtils.readString(detail, "name", "");
                                    recordInfo.ext = JsonUtils.readString(detail, "ext", "");
                                    recordInfo.videoImageUrl = JsonUtils.readString(detail, "image", "");
                                    recordInfo.status = JsonUtils.readInt(detail, "status", 0);
                                } else {
                                    recordInfo = null;
                                }
                            } else if (recordType == 5) {
                                JSONObject detail = JsonUtils.readObject("g", record);
                                if (detail != null) {
                                    recordInfo.tvId = JsonUtils.readString(detail, "id", "");
                                    recordInfo.videoName = JsonUtils.readString(detail, "name", "");
                                    recordInfo.ext = JsonUtils.readString(detail, "ext", "");
                                    recordInfo.videoImageUrl = JsonUtils.readString(detail, "image", "");
                                    recordInfo.status = JsonUtils.readInt(detail, "status", 0);
                                    recordInfo.bizExt = JsonUtils.readString(detail, "bizExt", "");
                                } else {
                                    recordInfo = null;
                                }
                            } else if (recordType == 6) {
                                // Type 6 fills the mini* fields from the ea object, reading sid as
                                // a long and the online flag as an int with 0 as its fallback.
                                JSONObject detail = JsonUtils.readObject("ea", record);
                                if (detail != null) {
                                    recordInfo.tvId = JsonUtils.readString(detail, "id", "");
                                    recordInfo.videoName = JsonUtils.readString(detail, "name", "");
                                    recordInfo.videoImageUrl = JsonUtils.readString(detail, "image", "");
                                    recordInfo.miniType = JsonUtils.readInt(detail, "type", 0);
                                    recordInfo.miniChannel = JsonUtils.readString(detail, "channel", "");
                                    recordInfo.miniSid = JsonUtils.readLong(detail, "sid", 0L);
                                    recordInfo.miniSkey = JsonUtils.readString(detail, "skey", "");
                                    recordInfo.miniSname = JsonUtils.readString(detail, "sname", "");
                                    recordInfo.miniSicon = JsonUtils.readString(detail, "sicon", "");
                                    recordInfo.miniSupportVersion = JsonUtils.readString(detail, "version", "");
                                    recordInfo.miniOnlineStatus = JsonUtils.readInt(detail, "online", 0);
                                    recordInfo.ext = JsonUtils.readString(detail, "ext", "");
                                } else {
                                    recordInfo = null;
                                }
                            } else if (recordType == 7) {
                                JSONObject detail = JsonUtils.readObject("cg", record);
                                if (detail != null) {
                                    // Type 7 sets no tvId or videoName; of the nested keys, only
                                    // image, bizExt and ext end up on the record.
                                    recordInfo.videoImageUrl = JsonUtils.readString(detail, "image", "");
                                    JsonUtils.readValue("cloudGameId", detail);
                                    recordInfo.bizExt = JsonUtils.readString(detail, "bizExt", "");
                                    recordInfo.ext = JsonUtils.readString(detail, "ext", "");
                                } else {
                                    recordInfo = null;
                                }
                            } else {
                                recordInfo = null;
                            }
                            // historyItem is null here when the record was not an object, had an
                            // unknown type or lacked its nested object.
                            historyItem = recordInfo;
                        }
                        if (historyItem != null) {
                            videoInfoList.add(historyItem);
                        }
                    }
                }
            }
        }
        // A non-null response is returned even when data was missing or every entry was dropped,
        // so callers get an empty list rather than null.
        return downloadResponse;
    }

    // Inserts "_width_height" before the file extension; empty if any part is missing or there is no extension.
    public static String buildSizedImageUrl(String url, String width, String height) {
        // An empty url, width or height gives "" rather than a partial URL.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(width) || StringUtils.isEmpty(height)) {
            return "";
        }
        // The last dot marks the extension, so "a.b/c.jpg" gives "a.b/c_220_124.jpg"; a URL whose
        // only dot is in a directory, such as "a.b/c", gives "a_220_124.b/c".
        int lastIndexOf = url.lastIndexOf('.');
        if (lastIndexOf < 0) {
            return "";
        }
        // The dot and extension are kept from the original, so "x/pic.png" with 100 and 50 gives
        // "x/pic_100_50.png".
        return url.substring(0, lastIndexOf) + '_' + width + '_' + height + url.substring(lastIndexOf);
    }

    @Override
    public final boolean isValid(Object response) {
        // Casting null succeeds, so this returns false only for null, which decode gives when
        // parseJson returns null; a non-null object of another class would throw
        // ClassCastException.
        return (DownloadResponse) response != null;
    }

    /**
     * Result holder filled by decode, with fields starting as "" and an empty list.
     */
    public static final class DownloadResponse {
        public String code = "";
        public String msg = "";
        /**
         * The list is final, so the one decode fills is the one returned, holding VideoInfo
         * entries in the order they appeared.
         */
        public final ArrayList viewHistoryList = new ArrayList();
        public String end = "";

        @Override
        public final String toString() {
            // Renders every list element through the list's own toString, so the text grows with
            // the number of entries.
            return "DownloadResponse{code='" + code + "', msg='" + msg + "', end='" + end + "', viewHistoryList=" + viewHistoryList + "}";
        }
    }
}
