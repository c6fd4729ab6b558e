/*
 * Supplies fixed common URL parameters to UrlAppendCommonParamTool: a constant version string, an
 * empty extra-parameter map for any context or input, and new default common and player info
 * objects on every call.
 */
package appinit;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import org.velreren.context.utils.UrlAppendCommonParamTool;

public final class CommonParamProvider implements UrlAppendCommonParamTool.CommonParamGetter {

  @Override
  public String getVersion() {
    return "12.4";
  }

  @Override
  public Map getExtraParams(Context context, String extraParams) {
    return Collections.emptyMap();
  }

  @Override
  public UrlAppendCommonParamTool.CommonInfo getCommonInfo() {
    return new UrlAppendCommonParamTool.CommonInfo();
  }

  @Override
  public UrlAppendCommonParamTool.PlayerInfo getPlayerInfo() {
    return new UrlAppendCommonParamTool.PlayerInfo();
  }
}
