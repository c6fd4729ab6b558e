/*
 * Keeps stored account profiles and avatar URLs in step with the server. getAccountInfo reads the
 * roster store first and calls fetchAccountInfo only when the stored entry is incomplete.
 * fetchAccountInfo sends a signed request through TextFetcher.fetchText and waits for the reply
 * text. It then merges the "userinfo" JSON into the stored or a new AccountEntity, inserts it, and
 * reads the row back. cacheAvatar and cacheAvatarUrl write URLs into AvatarCache, and both check
 * for the avatar file while holding the AvatarCache class lock.
 */
package im.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import app.avatar.AvatarCache;
import app.contacts.DaoRegistry;
import app.contacts.RosterDao;
import app.debug.EvvolioLog;
import app.net4.TextFetcher;
import app.net3.ApiResponse;
import paopao.url.PaopaoUrlBuilder;

import com.iqiyi.im.core.utils.IMJsonParser;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public final class AccountHelper {

  /**
   * Writes avatarUrl for the account unless it equals the cached URL and the avatar file already
   * exists. An unchanged URL is therefore written again whenever its file is missing.
   * TextUtils.equals counts two nulls as equal.
   */
  public static void cacheAvatarUrl(long accountId, String avatarUrl) {
    String cachedUrl = AvatarCache.getAvatarUrl(accountId);
    if (TextUtils.equals(avatarUrl, cachedUrl)) {
      boolean hasFile = false;
      // The existence check runs under the same class lock that cacheAvatar uses, so both methods
      // see the file state consistently.
      synchronized (AvatarCache.class) {
        File f = AvatarCache.getAvatarFile(accountId);
        if ((f != null) && (f.exists())) {
          hasFile = true;
        }
      }
      if (hasFile) return;
    }
    AvatarCache.setAvatarUrl(accountId, avatarUrl);
  }

  /**
   * Does nothing for a null entity or an empty avatar URL. With no avatar file it defers to
   * cacheAvatarUrl. With a file present it only overwrites the cached URL, and only under the
   * condition below.
   */
  public static void cacheAvatar(AccountEntity entity) {
    String avatarUrl;
    if (entity != null) {
      avatarUrl = entity.getAvatarUrl();
      if (!TextUtils.isEmpty(avatarUrl)) {
        long uid = entity.getUid();
        LongSparseArray<String> urls = AvatarCache.avatarUrls;

        boolean exists = false;
        synchronized (AvatarCache.class) {
          File file = AvatarCache.getAvatarFile(uid);
          if ((file != null) && (file.exists())) {
            exists = true;
          }
        }

        if (!exists) {
          cacheAvatarUrl(uid, avatarUrl);
        } else {
          // Refresh the cached URL only when it changed and is not the default avatar
          String cachedUrl = AvatarCache.getAvatarUrl(uid);
          if (!"http://img.example/common/fix/headicons/male-70.png".equals(avatarUrl)
              && !avatarUrl.equals(cachedUrl)) {
            AvatarCache.setAvatarUrl(uid, avatarUrl);
          }
        }
      }
    }
  }

  /**
   * Returns the stored entity without a request only when it has a non-empty avatar URL and
   * nickname and AvatarCache also holds a non-empty URL for its uid. Every other case, including a
   * missing row, returns fetchAccountInfo's result, which may be null.
   */
  public static AccountEntity getAccountInfo(long accountId) {
    DaoRegistry.rosterDao.getClass();
    AccountEntity entity = RosterDao.queryByUid(accountId);
    if (entity != null
        && !TextUtils.isEmpty(entity.getAvatarUrl())
        && !TextUtils.isEmpty(entity.getNickname())) {
      String cachedUrl = AvatarCache.getAvatarUrl(entity.getUid());
      if (!TextUtils.isEmpty(cachedUrl)) {
        return entity;
      }
    }
    entity = fetchAccountInfo(accountId);
    return entity;
  }

  /**
   * Has no return path of its own inside the parse. Success, failure and parse errors all end in
   * the roster lookup at the bottom, so the caller always gets whatever is stored after the
   * attempt.
   */
  public static AccountEntity fetchAccountInfo(long accountId) {
    Bundle params = new Bundle();
    params.putString("uid", String.valueOf(accountId));

    EvvolioLog.traceCall("PPApis", "PPApis.getAccountInfo()");
    String url = PaopaoUrlBuilder.buildSignedUrl(params, "http://api.example/apis/e/user/info.action");
    EvvolioLog.infoVarargs("PPHttpRosterAction", "fetchAccount, URL: ", url);

    String result = TextFetcher.fetchText(url);
    EvvolioLog.infoVarargs("PPHttpRosterAction", "fetchAccount, Result: ", result);

    ApiResponse resp = new ApiResponse(result);
    // Any code other than the one checked skips parsing and storing. The network check and toast
    // are posted to the main looper because Android shows toasts from the main thread.
    if (!("A00000".equals(resp.code))) {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              UrlParamHelper.checkNetworkAndToast(QyContext.getAppContext());
            }
          });
    } else {
      AccountEntity entity = null;
      String data = resp.data;
      // A JSONException part-way through, for example from the nested identityCollection string,
      // leaves entity with the fields set so far. Because entity is non-null at that point, that
      // partial entity is still inserted below.
      try {
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonUser = jsonObject.optJSONObject("userinfo");
        JSONArray jsonArray = jsonObject.optJSONArray("tags");
        ArrayList imTags = null;
        // imTags stays null for a missing or empty array, so the entity's stored tag fields are
        // left as they were.
        if (jsonArray != null && jsonArray.length() > 0) {
          String tags = jsonArray.toString();
          imTags = IMJsonParser.parseTags(tags);
        }
        if (jsonUser != null) {
          long uid = jsonUser.optLong("uid");
          DaoRegistry.rosterDao.getClass();
          // Reusing the stored row keeps any field this method does not set; only the fields
          // written below change.
          entity = RosterDao.queryByUid(uid);
          if (entity == null) {
            entity = new AccountEntity();
          }
          entity.setDesc(jsonUser.optString("selfIntro"));
          entity.setRealVip(jsonUser.optInt("realVip"));
          entity.setIsVip(jsonUser.optInt("isvip"));
          // A default of -1 lets a missing vipLevel (and gender below) be told apart from a real
          // 0.
          entity.setVipLevel(jsonUser.optInt("vipLevel", -1));
          entity.setUid(jsonUser.optLong("uid"));
          entity.setNickname(jsonUser.optString("nickname"));
          entity.setAvatarUrl(jsonUser.optString("icon"));
          entity.setLoginType(jsonUser.optInt("type"));
          entity.setGender(jsonUser.optInt("gender", -1));
          entity.setPinyin(jsonUser.optString("pinyin"));
          // This value, the report status and the counts further down come from the top-level
          // object, not from "userinfo".
          entity.setGenderModify(jsonObject.optInt("can_change_gender"));
          entity.setLocation(jsonUser.optString("location"));
          entity.setCity(jsonUser.optString("likeCount"));
          entity.setBirthday(jsonUser.optString("birthday"));
          entity.setReport(jsonObject.optInt("tipoffStatus"));
          EvvolioLog.debugVarargs("IMJsonParser", "parseRosterInfo() jsonUser:", jsonUser.toString());
          entity.setIdentity(jsonUser.optInt("identity"));
          entity.setIdentityIcon(jsonUser.optString("identityIcon"));
          int wallType = jsonUser.optInt("wallType");
          long wallId = jsonUser.optLong("wallId");
          entity.setUserCircleId(wallId);
          entity.setUserCircleType(wallType);
          // identityCollection arrives as a JSON string rather than an object, so it is parsed
          // separately and only when present and non-empty.
          if (jsonUser.has("identityCollection")) {
            String identityCollection = jsonUser.optString("identityCollection");
            if (!TextUtils.isEmpty(identityCollection)) {
              JSONObject ic = new JSONObject(identityCollection);
              IMJsonParser.parseIdentityInfo(entity, ic);
            }
          }
          entity.setWallSize(jsonObject.optInt("wall_size", 0));
          entity.setFansCount(jsonObject.optInt("concerned_size", 0));
          entity.setPaoPaoSize(jsonObject.optInt("paopao_size", 0));
          entity.setIsJoinedCircle(jsonObject.optInt("has_concerned", 0));
          entity.setFollowCount(jsonObject.optInt("userFollowNum", 0));
          entity.setBeautyParameter(jsonObject.optInt("beautyParameter", 0));
          JSONObject jsonUserGuide = jsonObject.optJSONObject("userGuide");
          if (jsonUserGuide != null) {
            entity.setUserGuidePublishContent(jsonUserGuide.optString("publishContent", ""));
            entity.setUserGuideShortVideoContent(jsonUserGuide.optString("shortVideoContent", ""));
            entity.setUserGuideRule(jsonUserGuide.optInt("rule", -1));
          }
          JSONObject jsonKol = jsonUser.optJSONObject("kol");
          if (jsonKol != null) {
            entity.setKolIdentity(jsonKol.optInt("identity", 0));
          }
          if (jsonObject.has("shortVideoLanbeLia")) {
            boolean shortVideoLanbeLia = jsonObject.optBoolean("shortVideoLanbeLia", false);
            entity.setLanbeLia(shortVideoLanbeLia);
            entity.isLanbeLia();
          }

          if (imTags != null) {
            entity.setTag(jsonArray.toString());
            entity.setuTags(imTags);
          }
        }
      } catch (JSONException e) {
        EvvolioLog.errorWithTag("IMJsonParser", "parseRosterInfo error: " + e);
      }
      if (entity != null) {
        DaoRegistry.rosterDao.getClass();
        RosterDao.insert(entity);
      }
    }

    // The lookup uses the requested accountId, not the uid in the reply. A failed request with no
    // earlier row returns null, and so does a reply whose uid differs and leaves no row for
    // accountId.
    DaoRegistry.rosterDao.getClass();
    AccountEntity e = RosterDao.queryByUid(accountId);
    return e;
  }
}
