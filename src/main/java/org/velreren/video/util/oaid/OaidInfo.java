/*
 * Holds the identifier strings oaid, vaid and aaid with an SDK result code, a timestamp and a
 * signature, and carries them through a Parcel or a JSON string. toString writes every field to
 * JSON and the JSONObject constructor reads them back. mergeFrom lays another instance over this
 * one, field by field, then recomputes isSupport. buildSign hashes build, app-version and
 * SDK-version text into a string.
 */
package org.velreren.video.util.oaid;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.DeviceId;

import app.crypto2.CertHasher;

import beltera.AppVersionInfo;

public class OaidInfo implements Parcelable {
  // SDK 返回错误码, <= 0 时不参与合并
  public int sdkInitResult = -1;
  public boolean isSupport = false;

  public String oaid = "", vaid = "", aaid = "";
  // 数据时间戳
  public long timeStamp = -1L;

  // SDK 签名
  public String sdkSign = "";

  public OaidInfo() {}

  /**
   * Reads fields in exactly the order writeToParcel writes them; isSupport travels as an int, and
   * any value above 0 reads as true.
   */
  private OaidInfo(Parcel in) {
    sdkInitResult = in.readInt();
    isSupport = in.readInt() > 0;
    oaid = in.readString();
    vaid = in.readString();
    aaid = in.readString();
    timeStamp = in.readLong();
    sdkSign = in.readString();
  }

  public static final Creator<OaidInfo> CREATOR = new Creator<OaidInfo>() {
    @Override
    public OaidInfo createFromParcel(Parcel in) {
      return new OaidInfo(in);
    }

    @Override
    public OaidInfo[] newArray(int size) {
      return new OaidInfo[size];
    }
  };

  public String toString() {
    JSONObject j = new JSONObject();
    try {
      j.put("sdkInitResult", sdkInitResult);
      j.put("isSupport", isSupport);
      j.put("oaid", oaid);
      j.put("vaid", vaid);
      j.put("aaid", aaid);
      j.put("timeStamp", timeStamp);
      j.put("sdkSign", sdkSign);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return j.toString();
  }

  /**
   * Missing keys fall back to 0, false and empty strings, so a JSON without sdkInitResult yields 0
   * rather than the field's -1 default.
   */
  public OaidInfo(JSONObject j) {
    sdkInitResult = j.optInt("sdkInitResult");
    isSupport = j.optBoolean("isSupport");
    oaid = j.optString("oaid");
    vaid = j.optString("vaid");
    aaid = j.optString("aaid");
    timeStamp = j.optLong("timeStamp", -1L);
    sdkSign = j.optString("sdkSign", "");
  }

  /**
   * 仅合并符合条件的信息
   *
   * @param info 可合并的信息
   */
  public final void mergeFrom(@Nullable OaidInfo info) {
    // Each field keeps its value unless the incoming one is non-empty or positive: an oaid of "x"
    // merged with an empty oaid stays "x", and an incoming sdkInitResult of 0 leaves a current -1
    // unchanged.
    if (info == null)
      return;
    try {
      if (!TextUtils.isEmpty(info.oaid)) {
        oaid = info.oaid;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (!TextUtils.isEmpty(info.vaid)) {
        vaid = info.vaid;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (!TextUtils.isEmpty(info.aaid)) {
        aaid = info.aaid;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (info.sdkInitResult > 0) {
        sdkInitResult = info.sdkInitResult;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // 是否支持取决于合并后的 oaid 是否非空
    isSupport = !TextUtils.isEmpty(oaid);
    try {
      if (!TextUtils.isEmpty(info.sdkSign)) {
        sdkSign = info.sdkSign;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      if (info.timeStamp > 0) {
        timeStamp = info.timeStamp;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * 合并了 buildFingerprint、appVersion、appVersionCode 和 SDK 版本号的哈希
   */
  public static String buildSign(Context context) {
    String buildFp = Build.FINGERPRINT;
    // When the fingerprint is null or empty, the release version string is hashed in its place.
    if (TextUtils.isEmpty(buildFp))
      buildFp = Build.VERSION.RELEASE;
    String appVer = AppVersionInfo.getVersionName(context);
    String appVerCode = AppVersionInfo.getVersionCode(context);
    ArrayList entries = DeviceId.invalidIds;
    String sdkV = "4.1.2";
    // The four parts are joined with underscores in a fixed order, so a change to any of them
    // gives a different input to CertHasher.hash.
    return (CertHasher.hash(buildFp + "_" + appVer + "_" + appVerCode + "_" + sdkV));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order must match the private Parcel constructor, or values are read back into the
    // wrong fields.
    dest.writeInt(sdkInitResult);
    dest.writeInt(isSupport ? 1 : 0);
    dest.writeString(oaid);
    dest.writeString(vaid);
    dest.writeString(aaid);
    dest.writeLong(timeStamp);
    dest.writeString(sdkSign);
  }
}
