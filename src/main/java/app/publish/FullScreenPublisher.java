/*
 * Publisher for the full-screen player panel, which can send one draft to several targets. The
 * publishType list in the config fills pendingTypes with each type at 0, meaning waiting, and
 * creates the backend publisher for feed and comment types. publishByType then routes the draft
 * per type. dm types start a router page and mark themselves 1, meaning done. Feed and comment
 * types report through PublishResultListener, which sets 1 on success or -1 on error.
 * publishIfReady hands the draft to pageView only once no type remains at 0.
 */
package app.publish;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.sns.publisher.exlib.PublishData;
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.impl.view.publisher.FullScreenPublisherView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

import app.zaldaza.ExceptionUtils2;
import app.publish4.PublishQos;
import app.publisher.ui.PublisherBaseView;
import feed.publish.impl.FeedPublishImpl;
import publish.task.PublishTask;
import publisher.model.PublishConfig;

public final class FullScreenPublisher extends BasePublisher {

    /**
     * Not initialised here; parsePublishTypes appends to it, so it must exist before a config with
     * publishType arrives.
     */
    public ArrayList publishTypes;
    /**
     * Maps each publish type to 0 (waiting), 1 (done) or -1 (failed). A new map replaces the old
     * one each time parsePublishTypes receives a non-empty list.
     */
    public HashMap pendingTypes;

    /**
     * Receives the parsed config, recommended topics and hot words; this view is separate from the
     * inherited publishView and pageView.
     */
    public FullScreenPublisherView publisherView;

    public String replyId;
    public String businessType;

    /**
     * Empty values do not overwrite an earlier replyId or businessType. They are captured before
     * super runs, so hooks fired by the base class already see them.
     */
    @Override
    public final void applyBundle(Bundle bundle) {
        if (bundle != null) {
            String replyId = bundle.getString("replyId");
            if (!TextUtils.isEmpty(replyId)) {
                this.replyId = replyId;
            }

            String businessType = bundle.getString("businessType");
            if (!TextUtils.isEmpty(businessType)) {
                this.businessType = businessType;
            }
        }
        super.applyBundle(bundle);
    }

    @Override
    public final void applyMap(Map<String, String> map) {
        if (map != null) {
            String replyId = map.get("replyId");
            if (!TextUtils.isEmpty(replyId)) {
                this.replyId = replyId;
            }
            String businessType = map.get("businessType");
            if (!TextUtils.isEmpty(businessType)) {
                this.businessType = businessType;
            }
        }
        super.applyMap(map);
    }


    @Override
    public final String getPublishPage() {
        return "feed_create_fullplayer";
    }

    /**
     * Publish types are parsed first, even when publisherView is null, so pendingTypes and the
     * backend publisher are set up regardless of the view. textLimit is stored as the raw string.
     * Malformed JSON is printed and the view keeps its old config.
     */
    @Override
    public final void onConfigReceived(String config) {
        try {
            JSONObject jsonObject = new JSONObject(config);
            PublishConfig publishConfig = new PublishConfig();
            parsePublishTypes(jsonObject.optString("publishType"));
            publishConfig.fakeType = jsonObject.optString("fakeType");
            publishConfig.placeholder = jsonObject.optString("placeholder");
            publishConfig.iconUrl = jsonObject.optString("iconUrl");
            publishConfig.iconSize = jsonObject.optString("iconSize");
            String textLimit = jsonObject.optString("textLimit");
            publishConfig.maxCharText = textLimit;
            publishConfig.successTip = jsonObject.optString("successTips");
            publishConfig.failureTip = jsonObject.optString("failTips");
            publishConfig.dmImage = jsonObject.optString("dmImage");
            publishConfig.businessType = jsonObject.optString("pubBusiness");
            FullScreenPublisherView publisherView = this.publisherView;
            if (publisherView != null) {
                publisherView.setPublishConfig(publishConfig);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The four id fields are copied into params only when present, so absent keys keep earlier
     * values.
     */
    @Override
    public final void onRecommendReceived(String data) {
        FullScreenPublisherView publisher = this.publisherView;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            if (jsonObject.has("hotWordCommentid")) {
                params.put("hotWordCommentid", jsonObject.optString("hotWordCommentid"));
            }
            if (jsonObject.has("businessType")) {
                params.put("businessType", jsonObject.optString("businessType"));
            }
            if (jsonObject.has("hotWordContentid")) {
                params.put("hotWordContentid", jsonObject.optString("hotWordContentid"));
            }
            if (jsonObject.has("hotWordFeedid")) {
                params.put("hotWordFeedid", jsonObject.optString("hotWordFeedid"));
            }
            JSONArray topicArray = jsonObject.optJSONArray("topicRecommend");
            if (topicArray != null) {
                ArrayList<RegisterTopicInfo> topics = new ArrayList<>();
                RegisterTopicInfo topicInfo;

                for (int i = 0; i < topicArray.length(); ++i) {
                    topicInfo = parseTopicInfo(topicArray.getJSONObject(i));
                    if (topicInfo != null) {
                        topics.add(topicInfo);
                    }
                }

                // The topic list is sent even when it is empty.
                if (publisher != null) {
                    publisher.setRecommendTopics(topics);
                }

                // Recommended topics take precedence over hot words.
                if (topics.size() > 0) {
                    return;
                }
            }

            // Reached only when topicRecommend is absent or yields no topics. Example:
            // topicRecommend [] with hotWord ["a","b"] sends an empty topic list and then the hot
            // words a and b.
            JSONArray hotWordArray = jsonObject.optJSONArray("hotWord");
            if (hotWordArray != null) {
                ArrayList<String> recommendTopics = new ArrayList<>();

                for (int i = 0; i < hotWordArray.length(); ++i) {
                    recommendTopics.add(hotWordArray.getString(i));
                }

                if (publisher != null) {
                    publisher.setHotWords(recommendTopics);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Recreates params if it has been set to null, so the write cannot fail on a missing map.
     */
    public final void putConfig(String key, String value) {
        if (this.params == null) {
            this.params = new HashMap();
        }
        this.params.put(key, value);
    }

    /**
     * Splits on commas without trimming, so "feed, comment" yields " comment", which matches no
     * branch. Every piece is appended to publishTypes, but only recognised types enter
     * pendingTypes. When the list holds several feed or comment types, the last one decides which
     * backend publisher is kept.
     */
    public final void parsePublishTypes(String typesString) {
        Integer status;
        if (!TextUtils.isEmpty(typesString)) {
            String[] types = typesString.split(",");
            if (types.length > 0) {
                this.pendingTypes = new HashMap();
                HashMap statusMap = this.pendingTypes;
                int count = types.length;
                for (int index = 0; index < count; ++index) {
                    String type = types[index];
                    publishTypes.add(type);
                    if ("".equals(type)) {
                        status = 0;
                        statusMap.put("", status);
                    } else {
                        if ("dmReply".equals(type)) {
                            status = 0;
                            statusMap.put("dmReply", status);
                        } else {
                            if ("feed".equals(type)) {
                                publisher = new FeedPublishImpl(context, settings);
                                status = 0;
                                statusMap.put("feed", status);
                            } else {
                                if ("comment".equals(type)) {
                                    publisher = new PublishTask(context, settings);
                                    status = 0;
                                    statusMap.put("comment", status);
                                } else {
                                    if ("commentReply".equals(type)) {
                                        publisher = new PublishTask(context, settings);
                                        status = 0;
                                        statusMap.put("commentReply", status);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * background true means no PublishResultListener, so that type's pendingTypes entry is never
     * updated by a result.
     */
    public final void publishByType(String type, PublishData data, boolean background, PublishQos qos) {
        PublishResultListener listenerproxy = null;
        switch (type) {
            case "dm":
            case "dmReply": {
                FullScreenPublisherView publisherView = this.publisherView;
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("", "106");
                    jsonObject.put("biz_plugin", "");
                    JSONObject bz_params = new JSONObject();
                    bz_params.put("", TextUtils.equals(type, "") ? "200" : "204");
                    // The text is appended as given. Example: dmReply with text hi and replyId 42
                    // gives content=hi&parentId=42.
                    String bizExtendParams = "content=" + data.text;
                    if (TextUtils.equals(type, "")) {
                        bizExtendParams += ("" + (data.albumId != null ? data.albumId : getStringParam("albumId")));
                    } else {
                        bizExtendParams += ("&parentId=" + replyId);
                    }
                    if (TextUtils.equals(type, "")) {
                        String voteResultId = getStringParam("voteResultID");
                        if (!TextUtils.isEmpty(voteResultId)) {
                            bizExtendParams += ("&optionId=" + voteResultId);
                        }
                        String voteId = getStringParam("voteID");
                        if (!TextUtils.isEmpty(voteId)) {
                            bizExtendParams += ("&voteId=" + voteId);
                        }
                        PublishConfig config = publisherView.getPublishConfig();
                        if (config != null && !TextUtils.isEmpty(config.dmImage)) {
                            bizExtendParams += ("&votePicture=" + config.dmImage);
                        }
                    }
                    bz_params.put("biz_extend_params", bizExtendParams);
                    jsonObject.put("biz_params", bz_params);
                    ActivityRouter.getInstance().start(context, jsonObject.toString());

                    // dm types get no result callback, so they are marked done as soon as the
                    // router is started.
                    pendingTypes.put(type, 1);
                    if (!background) {
                        // In the foreground, this delayed task is what eventually calls
                        // publishIfReady for dm types, 1200 ms after the router starts.
                        publisherView.postDelayed(new DelayedPublishTask(this, data), 1200L);
                    }
                } catch (JSONException exception) {
                    // On failure the type keeps its earlier status, which blocks publishIfReady
                    // while that status is 0.
                    ExceptionUtils2.reportException(exception);
                }
                return;
            }
            case "feed": {
                if (publisher == null) {
                    // qos matters only when no backend publisher exists yet; one created by
                    // parsePublishTypes is reused with its own settings.
                    publisher = new FeedPublishImpl(context, qos);
                }
                publisher.startPublish(data, !background ? new PublishResultListener(this, type) : listenerproxy);
                return;
            }
            case "commentReply":
            case "comment": {
                if (publisher == null) {
                    publisher = new PublishTask(context, qos);
                }

                // Defaults are filled only when the draft has no business_type. businessType falls
                // back to the fixed "17", and replyId is attached only for commentReply.
                if (TextUtils.isEmpty(data.business_type)) {
                    String tvId = getStringParam("");
                    data.contentId = tvId;
                    String type2 = TextUtils.isEmpty(businessType) ? "17" : businessType;
                    data.business_type = type2;
                    data.tvId = tvId;
                    data.syncToSpace = true;
                    data.albumId = getStringParam("albumId");
                    if (!TextUtils.isEmpty(replyId) && TextUtils.equals(type, "commentReply")) {
                        data.replyId = replyId;
                    }
                }

                if (background) {
                    publisher.startPublish(data, null);
                } else {
                    publisher.startPublish(data, new PublishResultListener(this, type));
                }
                return;
            }
            // Unknown types do nothing and leave pendingTypes unchanged.
            default:
                break;
        }
    }

    // Hands the data to the view only when no publish type is still waiting (status 0).
    public static void publishIfReady(FullScreenPublisher publisher, PublisherBaseView view, PublishData data) {
        // A null or empty pendingTypes map means nothing is awaited, so the draft is delivered at
        // once.
        if (publisher.pendingTypes == null || publisher.pendingTypes.size() <= 0) {
            if (view != null) {
                view.onPublishData(data);
            }

        } else {
            Iterator iterator = publisher.pendingTypes.keySet().iterator();
            Integer status;
            String key;
            // Returns without delivering at the first type still at 0. Failed types (-1) do not
            // block delivery. Example: {feed:1, comment:-1} delivers, while {feed:1, dmReply:0}
            // waits.
            do {
                if (!iterator.hasNext()) {
                    if (view != null) {
                        view.onPublishData(data);
                    }
                    return;
                }
                key = (String) iterator.next();
                status = (Integer) publisher.pendingTypes.get(key);
            } while (status == null || status.intValue() != 0);

        }
    }

    public FullScreenPublisher(Context context, PublisherBaseView publisherView, PublishQos publishQos) {
        super(context, publisherView, publishQos);
    }

}
