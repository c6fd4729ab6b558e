/*
 * Sends one label-list request for the chat session's account and turns its outcome into a
 * LabelServiceUpdater posted to the main looper. run checks connectivity, builds the URL with an
 * accountId parameter and sends the request. Both callbacks end in show; on success the data
 * string first goes through parse, which yields a LabelServiceData or null.
 */
package im.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.chat.ui2.ChatActivityWrapper;
import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ApiRequest;
import app.jsonresponse.ApiResult;
import app.jsonresponse.ApiResultParser;
import app.sign.FeigeUrlBuilder;
import com.iqiyi.im.core.utils.UrlParamHelper;
import entity.LabelServiceData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

/**
 * Fetches the service tip labels of the chat page's account and shows them through
 * LabelServiceUpdater on the main thread; any failure hides the label list.
 */
public final class LabelServiceFetcher implements Runnable {
    public final Context context;
    public final ChatActivityWrapper wrapper;

    public LabelServiceFetcher(Context context, ChatActivityWrapper wrapper) {
        this.context = context;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // When offline the method returns before any request, and no LabelServiceUpdater is posted
        // at all.
        if (UrlParamHelper.isOffline(context)) {
            EvvolioLog.errorWithTag("IMHttpHelper", "fetchLabelServiceList: no network");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The account id sent is the wrapper activity's sessionId, turned into text by
        // String.valueOf.
        params.put("accountId", String.valueOf(wrapper.activity.sessionId));
        // The path is named from the caller (fetchLabelServiceList).
        String url = FeigeUrlBuilder.buildUrlWithParams("http://sns-messaging.example/msg/extr/noticeAccount/get_label_list", params);
        EvvolioLog.infoVarargs("IMHttpHelper", "fetchLabelServiceList: ", url);
        ApiRequest<ApiResult> request = new ApiRequest<>();
        request.url(url);
        request.setListener(new ApiResultParser());
        request.build(ApiResult.class).sendRequest(new LoggingHttpCallback<ApiResult>() {
            @Override
            public void onErrorResponse(HttpException error) {
                super.onErrorResponse(error);
                // A transport failure posts the updater with null data and a false flag.
                show(null);
            }

            @Override
            public void onResponse(ApiResult result) {
                super.onResponse(result);
                // A reply that is not a success and one whose data fails to parse both reach show
                // as null; a success with no labels reaches it as an empty object.
                show(result.isSuccess() ? parse(result.data) : null);
            }
        });
    }

    /** Reads data {"labels": [...]}, each label with the fields of LabelServiceData.LabelCover. */
    private static LabelServiceData parse(String data) {
        // Created before parsing so that data without a labels array still returns an empty,
        // non-null object.
        LabelServiceData labelData = new LabelServiceData();
        try {
            JSONArray labels = new JSONObject(data).optJSONArray("labels");
            for (int i = 0; labels != null && i < labels.length(); i++) {
                // getJSONObject throws for a non-object element, and the catch then discards every
                // label read so far by returning null.
                JSONObject item = labels.getJSONObject(i);
                LabelServiceData.LabelCover label = new LabelServiceData.LabelCover();
                // optString gives an empty string for a missing field instead of throwing.
                label.text = item.optString("text");
                label.type = item.optString("type");
                label.url = item.optString("url");
                label.interPosiCode = item.optString("interPosiCode");
                label.strategyCode = item.optString("strategyCode");
                label.coverCode = item.optString("coverCode");
                label.fc = item.optString("fc");
                label.fv = item.optString("fv");
                label.cashierType = item.optString("cashierType");
                label.amount = item.optString("amount");
                label.autoRenew = item.optString("autoRenew");
                label.marketExtendContent = item.optString("marketExtendContent");
                labelData.labels.add(label);
            }
        } catch (JSONException e) {
            EvvolioLog.errorWithException("IMHttpHelper", "fetchLabelServiceList parse error: ", e);
            return null;
        }
        return labelData;
    }

    private void show(LabelServiceData labelData) {
        // The flag is true only for a non-null result holding at least one label: {"labels":[]}
        // yields an empty object and false, as does null from a failure.
        new Handler(Looper.getMainLooper()).post(new LabelServiceUpdater(labelData, wrapper, labelData != null && !labelData.labels.isEmpty()));
    }
}
