/*
 * Bridges module messages to the share feature: sendDataToModule runs commands through doAction,
 * and getDataFromModule answers queries through getData, both keyed by the bean's action number.
 * Only beans whose module id is 25165824 are handled; a null bean or any other module gets no
 * action and a null answer. Both entry points release the bean in a finally block, log any
 * exception and rethrow it only when LogUtils.isDebug() is true. Platform checks, shortcut
 * handling and share-data setup are left to subclasses.
 */
package app.share3;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import app.zaldaza.SharedPrefsHelper;

import app.share.ShareUtils;

import app.share.ui.ShareFragment;
import app.share.ui.VipShareFragment;

import com.velreren.share.ShareHelper;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.IShareApi;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

public abstract class ShareModuleHandler extends BaseCommunication<ModuleBean> implements IShareApi {
  private static final String TAG = "shareModule";

  @Override
  public <V> V getDataFromModule(ModuleBean moduleBean) {
    boolean shareModule = false;
    try {
      // A null bean short-circuits here, so getData never receives null from this path.
      shareModule = moduleBean != null && moduleBean.getModule() == 25165824;
      if (shareModule) {
        // Unchecked cast: the caller's V must match what getData returns for the action, or a
        // ClassCastException appears at the caller's assignment.
        return (V) getData(moduleBean);
      }
    } catch (Exception e) {
      LogUtils.e(TAG, "getDataFromModule# error=", e);
      if (LogUtils.isDebug()) throw e;
    } finally {
      // Runs on every path, including the early return and the rethrow, so release always comes
      // after getData has read the bean's args.
      ModuleBean.release(moduleBean);
    }

    return null;
  }

  /**
   * Each case reads its arguments from the bean under the names arg0, arg1 and so on and casts
   * them to the expected types; a wrong type throws ClassCastException, which sendDataToModule
   * logs. Unknown actions do nothing and never touch the callback.
   */
  public final <V> void doAction(ModuleBean moduleBean, Callback<V> callback) {
    switch (moduleBean.getAction()) {
      // Action 98 passes the caller's callback to shareWithResult, and 99 forwards it to
      // ShareModuleImpl.shareBean, while 100 and 110 call shareBean with no callback.
      case 98: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
        shareWithResult(arg0, (Callback) callback);
        break;
      }
      case 99: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
        ShareModuleImpl.shareBean(arg0, (Callback) callback);
        break;
      }
      case 100: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
        ShareModuleImpl.shareBean(arg0, null);
        break;
      }
      case 117: {
        Integer arg0 = (Integer) moduleBean.getArg("arg0");
        // Unboxing throws NullPointerException if arg0 is absent or null, ending the action before
        // the handler runs.
        int intValue = arg0;
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
        handleWeixinShareResponse(intValue);
        break;
      }
      case 120: {
        Context arg0 = (Context) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
        jumpToOpenShortcutAuthority(arg0);
        break;
      }
      case 131: {
        Boolean arg0 = (Boolean) moduleBean.getArg("arg0");
        // The Boolean is stored as 1 for true and 0 for false; a null arg0 throws on unboxing
        // before anything is saved.
        int switchValue = arg0 ? 1 : 0;
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
        // Saved under KEY_ANONYMOUS_SWITCH_VALUE in the preference file named here.
        SharedPrefsHelper.putInt(QyContext.getAppContext(), "KEY_ANONYMOUS_SWITCH_VALUE", switchValue,
            "com.velreren.share.sdk.preference", true);
        break;
      }
      case 126: {
        String arg0 = (String) moduleBean.getArg("arg0");
        Integer arg1 = (Integer) moduleBean.getArg("arg1");
        int intValue = arg1;
        String arg2 = (String) moduleBean.getArg("arg2");
        String arg3 = (String) moduleBean.getArg("arg3");
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3);
        // Action 126 is the short form; 127 below also passes a Bundle config and the caller's
        // callback to the six-argument overload.
        initShareData(arg0, intValue, arg2, arg3);
        break;
      }
      case 127: {
        String arg0 = (String) moduleBean.getArg("arg0");
        Integer arg1 = (Integer) moduleBean.getArg("arg1");
        int intValue = arg1;
        String arg2 = (String) moduleBean.getArg("arg2");
        String arg3 = (String) moduleBean.getArg("arg3");
        Bundle arg4 = (Bundle) moduleBean.getArg("arg4");
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3, ", arg4=", arg4);
        initShareData(arg0, intValue, arg2, arg3, arg4, (Callback) callback);
        break;
      }
      case 110: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
        ShareModuleImpl.shareBean(arg0, null);
        break;
      }
      case 118: {
        LogUtils.d(TAG, "doAction# action=", moduleBean.getAction());
        dismissShareDialog();
        break;
      }
      default:
        break;
    }
  }

  /**
   * Answers query actions with a boxed flag, a platform list, a share fragment or the sharing
   * state; any other action returns null, which getDataFromModule hands back unchanged.
   */
  public final Object getData(ModuleBean moduleBean) {
    switch (moduleBean.getAction()) {
      case 106: {
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
        Boolean wechatSupportShare = isWechatSupportShare();
        return wechatSupportShare;
      }
      case 107: {
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
        Boolean wechatPYQSupportShare = isWechatPYQSupportShare();
        return wechatPYQSupportShare;
      }
      case 101: {
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
        // Calls the platform check, then answers FALSE whatever it returns.
        isFacebookSupportShare();
        return Boolean.FALSE;
      }
      case 105: {
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
        // Always answers FALSE.
        Context appContext = QyContext.getAppContext();
        return Boolean.FALSE;
      }
      case 103: {
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
        Boolean weiboSupportShare = isWeiboSupportShare();
        return weiboSupportShare;
      }
      case 102: {
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
        Boolean qqSupportShare = isQQSupportShare();
        return qqSupportShare;
      }
      case 104: {
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
        Boolean zfbSupportShare = isZfbSupportShare();
        return zfbSupportShare;
      }
      case 121: {
        Context arg0 = (Context) moduleBean.getArg("arg0");
        String arg1 = (String) moduleBean.getArg("arg1");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
        // The boolean result is autoboxed to Boolean for the Object return.
        return isShortCutExists(arg0, arg1);
      }
      case 132: {
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
        return ShareUtils.isAnonymousSwitchOn();
      }
      case 128: {
        String arg0 = (String) moduleBean.getArg("arg0");
        Integer arg1 = (Integer) moduleBean.getArg("arg1");
        int intValue = arg1;
        String arg2 = (String) moduleBean.getArg("arg2");
        String arg3 = (String) moduleBean.getArg("arg3");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3);
        // Action 128 passes null for both config and callback; 129 takes both from the bean,
        // reading the callback as arg5 because getData has no callback parameter.
        return initShareDataV2(arg0, intValue, arg2, arg3, null, null);
      }
      case 129: {
        String arg0 = (String) moduleBean.getArg("arg0");
        Integer arg1 = (Integer) moduleBean.getArg("arg1");
        int intValue = arg1;
        String arg2 = (String) moduleBean.getArg("arg2");
        String arg3 = (String) moduleBean.getArg("arg3");
        Bundle arg4 = (Bundle) moduleBean.getArg("arg4");
        Callback arg5 = (Callback) moduleBean.getArg("arg5");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3, ", arg4=", arg4);
        return initShareDataV2(arg0, intValue, arg2, arg3, arg4, arg5);
      }
      case 108: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
        return getAllDefaultSharePlatforms(arg0);
      }
      case 111: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
        return getAllImageSharePlatforms(arg0);
      }
      case 112: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
        return getAllGifSharePlatforms(arg0);
      }
      case 109: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
        // Action 109 builds a ShareFragment with the flag false, and 122 builds the same with
        // true.
        return ShareFragment.newInstance(arg0, false);
      }
      case 122: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
        return ShareFragment.newInstance(arg0, true);
      }
      // Actions 113, 114 and 115 pass the flag pairs (false, false), (true, true) and (false,
      // true) to VipShareFragment.newInstance.
      case 113: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
        return VipShareFragment.newInstance(arg0, false, false);
      }
      case 114: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
        return VipShareFragment.newInstance(arg0, true, true);
      }
      case 115: {
        ShareBean arg0 = (ShareBean) moduleBean.getArg("arg0");
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
        return VipShareFragment.newInstance(arg0, false, true);
      }
      case 125: {
        LogUtils.d(TAG, "getData# action=", moduleBean.getAction());
        // Returns the value the static ShareHelper.sharing field holds at the moment of the call.
        return ShareHelper.sharing;
      }
      default:
        break;
    }
    return null;
  }

  @Override
  public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
    boolean shareModule = false;
    try {
      // Uses the same module check as getDataFromModule; a null bean or another module is ignored
      // and the callback is never used.
      shareModule = moduleBean != null && moduleBean.getModule() == 25165824;
      if (shareModule) {
        doAction(moduleBean, callback);
      }
    } catch (Exception e) {
      LogUtils.e(TAG, "sendDataToModule# error=", e);
      // In debug builds the exception reaches the caller after the finally block has released the
      // bean.
      if (LogUtils.isDebug()) throw e;
    } finally {
      ModuleBean.release(moduleBean);
    }
  }

  // Implemented by ShareModuleImpl; doAction and getData dispatch the module actions to them.

  public abstract void handleWeixinShareResponse(int type);

  /**
   * Called by action 120 with the Context taken from arg0.
   */
  public abstract void jumpToOpenShortcutAuthority(Context context);

  /**
   * Reached by action 126, with shareType unboxed from arg1.
   */
  public abstract void initShareData(String shareId, int shareType, String rpage, String block);

  /**
   * Reached by action 127 with the config Bundle from arg4 and the caller's callback.
   */
  public abstract void initShareData(String shareId, int shareType, String rpage, String block, Bundle config,
      Callback<ShareModuleData> callback);

  /**
   * Called by action 118, which takes no arguments.
   */
  public abstract void dismissShareDialog();

  /**
   * Called by query 101, whose answer does not depend on the result.
   */
  public abstract boolean isFacebookSupportShare();

  /**
   * Backs query 102; isZfbSupportShare below backs 104.
   */
  public abstract boolean isQQSupportShare();

  public abstract boolean isZfbSupportShare();

  /**
   * Backs query 121, with context and shortcutId taken from arg0 and arg1.
   */
  public abstract boolean isShortCutExists(Context context, String shortcutId);

  /**
   * These three back queries 108, 111 and 112, each given the ShareBean from arg0.
   */
  public abstract List<String> getAllDefaultSharePlatforms(ShareBean shareBean);

  public abstract List<String> getAllImageSharePlatforms(ShareBean shareBean);

  public abstract List<String> getAllGifSharePlatforms(ShareBean shareBean);
}
