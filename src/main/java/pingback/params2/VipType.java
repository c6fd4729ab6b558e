/*
 * Maps the VIP state reported by the passport module to a numeric code string.
 */
package pingback.params2;

import androidx.annotation.NonNull;

import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

public final class VipType {
  @NonNull
  public static String getVipType() {
    String vipType;
    String vipType2 = "-1";
    IPassportApiV2 passportModule = ModuleManager.getModule("passport", IPassportApiV2.class);
    if (passportModule == null) {
      return "-1";
    }
    vipType = vipType2;
    // Level checks run in this order and the first true one wins. A valid VIP matching none gives
    // "1", and an invalid but not suspended one keeps "-1".
    if (passportModule.isVipValid()) {
      if (passportModule.isHuangjinVip()) {
        vipType = "3";
      } else if (passportModule.isDiamondVip()) {
        vipType = "4";
      } else if (passportModule.isPlatinumVip()) {
        vipType = "58";
      } else if (passportModule.isBaiyinVip()) {
        vipType = "2";
      } else {
        vipType = "1";
      }
    } else if (passportModule.isVipSuspended()) {
      vipType = "0";
    }
    return vipType;
  }
}
