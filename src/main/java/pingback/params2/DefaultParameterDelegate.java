/*
 * Supplies each pingback parameter from app-wide sources: the shared app context, module lookups
 * through ModuleManager, stored preferences, and the font and mode settings. Most methods call
 * getContext first, which fills AppContextHolder on its first use so DefaultPingbackContext and
 * later calls see the same cached context. Lookups that can come back missing fall back to fixed
 * strings such as an empty string or "-1", and a few parameters are constants.
 */
package pingback.params2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;

import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.pingback.context.AbsParameterDelegate;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

public final class DefaultParameterDelegate extends AbsParameterDelegate {
  @Override
  public final String androidId() {
    Context context = getContext();
    return "";
  }

  @Override
  public final String cfg1() {
    // Ordinal of the current font type as decimal text, so the third enum constant gives "2".
    return FontUtils.getFontType().ordinal() + "";
  }

  @Override
  public final String de() {
    Context context = getContext();
    return QyContext.getSid(context);
  }

  @Override
  public final String dfp() {
    Context context = getContext();
    // A missing module and an uncached value both yield an empty string.
    IFingerPrintApi fingerPrint = ModuleManager.getModule(
        "fingerprint",
        IFingerPrintApi.class
    );
    if (fingerPrint != null) {
      String dfp = fingerPrint.getCachedDfp();
      if (dfp != null) {
        return dfp;
      }
    }
    return "";
  }

  @Override
  public final String fkey() {
    // The module is used without a null check, so an unregistered client module throws
    // NullPointerException.
    return ModuleManager.getModule("qiyi_client", IClientApi.class).getFkey();
  }

  @Override
  public final String foldStatus() {
    return ModuleManager.getModule("qiyi_client", IClientApi.class).getFoldStatus();
  }

  @Override
  @NonNull
  public final Context getContext() {
    Context context = AppContextHolder.context;
    if (context == null) {
      // Cache the application context; this call still returns the app context itself
      Context appContext = QyContext.getAppContext();
      AppContextHolder.context = appContext != null ? appContext.getApplicationContext() : null;
      context = QyContext.getAppContext();
    }
    return context;
  }

  @Override
  public final String gps() {
    Context context = getContext();
    return ",";
  }

  @Override
  public final String grayv() {
    return QyContext.getHuiduVersion();
  }

  @Override
  public final String hu() {
    String vipType;
    IPassportApiV2 passportModule = ModuleManager.getModule(
        "passport",
        IPassportApiV2.class
    );
    // TextUtils.isEmpty treats both null and "" as empty, so a missing module or no VIP types
    // gives "-1"; otherwise the raw string is returned.
    String vipTypes = passportModule == null ? null : passportModule.getAllVipTypes();
    if (TextUtils.isEmpty(vipTypes)) {
      vipType = "-1";
    } else {
      vipType = vipTypes;
    }
    return vipType;
  }

  @Override
  public final String huMirror() {
    return VipType.getVipType();
  }

  @Override
  public final String hwt() {
    Context context = getContext();
    // Returns "2" for a device PlatformUtil reports as HD, and "1" otherwise.
    return PlatformUtil.isHDDevice(context) ? "2" : "1";
  }

  @Override
  public final String imei() {
    Context context = getContext();
    return "";
  }

  @Override
  public final String lang() {
    Context context = getContext();
    // Reads the stored area locale, defaulting to an empty string, and passes it through
    // StringUtils.encode with UTF-8; a null result from the helper is returned as "".
    String local = SharedPrefsHelper.getString(context, "SP_AREA_LOCAL_STRING", "");
    return local == null ? "" : StringUtils.encode(local, "UTF-8");
  }

  @Override
  public final String macAddress() {
    Context context = getContext();
    return "";
  }

  @Override
  @NonNull
  public final String mkey() {
    return QyContext.getAppChannelKey();
  }

  @Override
  public final String mod() {
    String mod = ModeContext.getPingbackMode();
    return mod == null ? "" : mod;
  }

  @Override
  public final String p1() {
    Context context = getContext();
    // The HD package check runs first and wins; otherwise the regular package check picks between
    // the other two fixed codes, using QyContext's app context if getContext gave null.
    if (ApkInfoUtil.isQiyiHdPackage(QyContext.getAppContext())) {
      return "2_21_212";
    }
    context = context != null ? context : QyContext.getAppContext();
    return ApkInfoUtil.isQiyiPackage(context) ? "2_22_222" : "202_22_222";
  }

  @Override
  public final String platformId() {
    return "10";
  }

  @Override
  public final String pu() {
    IPassportApiV2 passportModule = ModuleManager.getModule(
        "passport",
        IPassportApiV2.class
    );
    // An absent passport module and a missing user id both give an empty string.
    String uidtemp = passportModule == null ? null : passportModule.getUserId();
    return uidtemp == null ? "" : uidtemp;
  }

  @Override
  public final String qyidv2() {
    Context context = getContext();
    return QyContext.getQiyiIdV2(context);
  }

  @Override
  public final String u() {
    Context context = getContext();
    return QyContext.getQiyiId(context);
  }

  @Override
  public final String v() {
    Context context = getContext();
    return QyContext.getClientVersion(context);
  }
}
