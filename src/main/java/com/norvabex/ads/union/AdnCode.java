/*
 * Holds one ad network code entry for a slot, read from config JSON or built directly with a
 * token.
 */
package com.norvabex.ads.union;

import org.json.JSONObject;

public final class AdnCode {
  /**
   * Bit mask matched against the slot platform in UnionConfig.getCodeInfos; 3 has both bit 1 and
   * bit 2 set.
   */
  public int plt = 3;
  public int adnAdType;
  public final int adnType;
  public final String codeId;
  public int preLoad = 0;
  public int hot = 0;
  public String admToken;
  // view sizes, filled in from the caller's metrics when tokens are built
  public int imageViewWidth;
  public int imageViewHeight;
  public float expressViewWidth;
  public float expressViewHeight;

  /**
   * Missing keys fall back to plt 3, adnAdType 2, adnType 4, and 0 for preLoad and hot. A null
   * json makes the first optInt call throw.
   */
  public AdnCode(JSONObject json) {
    this.plt = json.optInt("plt", 3);
    this.adnAdType = json.optInt("adnAdType", 2);
    this.adnType = json.optInt("adnType", 4);
    this.codeId = json.optString("codeId");
    this.preLoad = json.optInt("preLoad", 0);
    this.hot = json.optInt("hot", 0);
  }

  /**
   * This form keeps plt at 3 and leaves adnAdType, preLoad and hot at 0.
   */
  public AdnCode(int adnType, String codeId, String admToken) {
    this.admToken = admToken;
    this.codeId = codeId;
    this.adnType = adnType;
  }

  @Override
  public final String toString() {
    return "AdnCode{"
        + "plt=" + plt
        + ", adnAdType=" + adnAdType
        + ", adnType=" + adnType
        + ", codeId='" + codeId + '\''
        + ", admToken='" + admToken + '\''
        + ", mOrientation=" + 0  /* orientation is always 0. */
        + ", mImageViewWidth=" + imageViewWidth
        + ", mImageViewHeight=" + imageViewHeight
        + ", mExpressViewWidth=" + expressViewWidth
        + ", mExpressViewHeight=" + expressViewHeight
        + '}';
  }
}
