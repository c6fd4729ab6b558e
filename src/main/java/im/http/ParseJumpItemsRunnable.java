/*
 * Reads the "jumpItems" array from the result data into three parallel lists of text, type and
 * content. Parsing happens in this job, and the lists are then assigned to the activity's menu
 * fields on the main looper. A missing or empty array posts nothing, so the activity keeps its
 * previous menu values. A JSON error is logged and also posts nothing.
 */
package im.http;

import android.os.Handler;
import android.os.Looper;

import app.debug.EvvolioLog;
import app.jsonresponse.ApiResult;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParseJumpItemsRunnable implements Runnable {
  public final JumpItemCallback owner;
  public final ApiResult result;

  public ParseJumpItemsRunnable(JumpItemCallback owner, ApiResult apiResult) {
    this.owner = owner;
    this.result = apiResult;
  }

  @Override
  public void run() {
    try {
      JSONObject jsonResult = new JSONObject(this.result.data);
      JSONArray jsonArray = jsonResult.optJSONArray("jumpItems");
      ArrayList jumpTexts = new ArrayList();
      ArrayList jumpTypes = new ArrayList();
      ArrayList jumpContents = new ArrayList();
      if ((jsonArray != null) && (jsonArray.length() > 0)) {
        int index = 0;
        while (index < jsonArray.length()) {
          JSONObject temp = jsonArray.optJSONObject(index);
          String jumpText = temp.optString("jumpText");
          int jumpType = temp.optInt("jumpType");
          String jumpContent = temp.optString("jumpContent");
          jumpTexts.add(jumpText);
          // The three lists are filled in step, so one index describes one item in all of them;
          // with two items, index 1 in each list is the second item.
          jumpTypes.add(jumpType);
          jumpContents.add(jumpContent);
          ++index;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(
            new Runnable() {
              @Override
              public void run() {
                IMFeiGeChatActivity activity = ParseJumpItemsRunnable.this.owner.listener.activity;
                activity.menuLabels = jumpTexts;
                activity.menuFlags = jumpTypes;
                activity.menuValues = jumpContents;
                EvvolioLog.debugVarargs("IMFeiGeChatActivity", "mJumpTextList: ", jumpTexts, "mJumpTypeList: ", jumpTypes, "mJumpContentList: ", jumpContents);
              }
            });
      }
    } catch (JSONException e) {
      EvvolioLog.errorWithException("IMHttpHelper", "getNotificationJumpItemURL error: ", e);
    }
  }
}
