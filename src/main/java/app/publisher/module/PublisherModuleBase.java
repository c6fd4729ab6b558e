/*
 * Routes module messages tagged with the publisher module id to publisher actions.
 * sendDataToModule filters by module id and passes the bean to dispatchAction. dispatchAction
 * reads the bean's positional args (arg0, arg1, ...) and may start the feed publisher activity,
 * forward a back press to a comment view, or call the abstract open methods a subclass implements.
 * getDataFromModule only filters and returns null. Both entry points log failures, rethrow them
 * when LogUtils reports debug mode, and release the bean afterwards.
 */
package app.publisher.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.sns.publisher.exlib.PublisherControl;
import com.iqiyi.sns.publisher.exlib.SnsPublisherType;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.SnsPublisherModule;
import com.iqiyi.sns.publisher.impl.page.FeedPublisherActivity;

import org.velreren.annotation.module.v2.Method;
import org.velreren.annotation.module.v2.MethodType;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

import app.publisher.ui.CommentPublisherView;
import publisher.model.PublishListener;

public abstract class PublisherModuleBase extends BaseCommunication<ModuleBean> {
    /**
     * 跟业务方通信，业务方发送数据类型到Sns模块
     *
     * @param moduleBean Module消息内容
     * @return 始终为 null
     */
    @Override
    public final <V> V getDataFromModule(ModuleBean moduleBean) {
        V result = null;
        try {
            // A null bean, or a bean for another module, yields null without its action being
            // read; the finally block still calls release on it.
            if (moduleBean == null
                    || moduleBean.getModule() != 255852544) {
                return null;
            }
            switch (moduleBean.getAction()) {
                default:
            }
        } catch (Exception ex) {
            LogUtils.e("SnsPublisherModule", "getDataFromModule# error=", ex);
            // Errors are swallowed and logged when not in debug mode, but rethrown in debug mode
            // so they reach the caller.
            if (LogUtils.isDebug()) {
                throw ex;
            }
        } finally {
            // Release runs on every path, including the early return, so the bean must not be used
            // after this method returns.
            ModuleBean.release(moduleBean);
        }
        return result;
    }

    @Override
    public final <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        try {
            if (moduleBean == null
                    || moduleBean.getModule() != 255852544) {
                return;
            }
            // Dispatch is synchronous and the bean is released in finally right after it, so every
            // branch must read what it needs from the bean before returning.
            dispatchAction(moduleBean);
        } catch (Exception ex) {
            LogUtils.e("SnsPublisherModule", "sendDataToModule# error=", ex);
            if (LogUtils.isDebug()) {
                throw ex;
            }
        } finally {
            ModuleBean.release(moduleBean);
        }
    }

    @Override
    public final String getModuleName() {
        return "SnsPublisher";
    }

    /**
     * Selects a branch by action code. Each branch reads args by fixed keys and casts them, so a
     * caller that puts a different type under a key gets a ClassCastException, which
     * sendDataToModule logs. Unknown action codes have no effect.
     */
    public final void dispatchAction(ModuleBean moduleBean) {
        switch (moduleBean.getAction()) {
            case 100: {
                final Context arg0 = (Context) moduleBean.getArg("arg0");
                final SnsPublisherType arg1 = (SnsPublisherType) moduleBean.getArg("arg1");
                final Bundle arg2 = (Bundle) moduleBean.getArg("arg2");
                LogUtils.d("SnsPublisherModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                // Publish params are parsed from the bundle before the type check, so they are
                // applied even when the type is not FEED.
                SnsPublisherModule.parsePublishParams(arg2);
                // Only FEED opens the activity here. The type's code goes in the "type" extra and
                // the caller's bundle extras are merged afterwards, so a "type" key in the bundle
                // would replace it.
                if (arg1 == SnsPublisherType.FEED) {
                    Intent intent = new Intent(arg0, FeedPublisherActivity.class);
                    intent.putExtra("type", arg1.getType());
                    if (arg2 != null) {
                        intent.putExtras(arg2);
                    }
                    arg0.startActivity(intent);
                    // The slide-in transition can only be set on an Activity; other contexts start
                    // the activity with the default animation.
                    if (arg0 instanceof Activity) {
                        ((Activity) arg0).overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_out_fixed);
                    }
                }
                break;
            }
            case 101: {
                final Context arg0 = (Context) moduleBean.getArg("arg0");
                final SnsPublisherType arg1 = (SnsPublisherType) moduleBean.getArg("arg1");
                final Bundle arg2 = (Bundle) moduleBean.getArg("arg2");
                LogUtils.d("SnsPublisherModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);

                break;
            }
            case 105: {
                final Context arg0 = (Context) moduleBean.getArg("arg0");
                final ViewGroup arg1 = (ViewGroup) moduleBean.getArg("arg1");
                final Bundle arg2 = (Bundle) moduleBean.getArg("arg2");
                LogUtils.d("SnsPublisherModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                // This cast requires the concrete module to be a SnsPublisherModule; this path
                // passes no listener.
                final SnsPublisherModule self = (SnsPublisherModule) this;
                self.openPublisher(arg0, arg1, arg2, null);
                break;
            }
            case 102: {
                final Context arg0 = (Context) moduleBean.getArg("arg0");
                final ViewGroup arg1 = (ViewGroup) moduleBean.getArg("arg1");
                final SnsPublisherType arg2 = (SnsPublisherType) moduleBean.getArg("arg2");
                final Bundle arg3 = (Bundle) moduleBean.getArg("arg3");
                LogUtils.d("SnsPublisherModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3);
                // Same as action 107 but without a listener, again relying on this being a
                // SnsPublisherModule.
                SnsPublisherModule self = (SnsPublisherModule) this;
                self.openPublisherForType(arg0, arg1, arg2, arg3, null);
                break;
            }
            case 103: {
                final Context arg0 = (Context) moduleBean.getArg("arg0");
                final ViewGroup arg1 = (ViewGroup) moduleBean.getArg("arg1");
                final SnsPublisherType arg2 = (SnsPublisherType) moduleBean.getArg("arg2");
                LogUtils.d("SnsPublisherModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                // Only COMMENT forwards the back press, and arg1 must then be non-null. The scan
                // stops at the first CommentPublisherView child, so if there are two such children
                // only the one with the lower index is notified.
                if (arg2 == SnsPublisherType.COMMENT) {
                    int childCount = arg1.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childView = arg1.getChildAt(i);
                        if (childView instanceof CommentPublisherView) {
                            ((CommentPublisherView) childView).handleBackPress();
                            break;
                        }
                    }
                }
                break;
            }
            case 104: {
                final Context arg0 = (Context) moduleBean.getArg("arg0");
                final ViewGroup arg1 = (ViewGroup) moduleBean.getArg("arg1");
                final SnsPublisherType arg2 = (SnsPublisherType) moduleBean.getArg("arg2");
                final PublisherControl arg3 = (PublisherControl) moduleBean.getArg("arg3");
                final Bundle arg4 = (Bundle) moduleBean.getArg("arg4");
                LogUtils.d("SnsPublisherModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3, ", arg4=", arg4);

                break;
            }
            case 106: {
                final Context arg0 = (Context) moduleBean.getArg("arg0");
                final ViewGroup arg1 = (ViewGroup) moduleBean.getArg("arg1");
                final Bundle arg2 = (Bundle) moduleBean.getArg("arg2");
                final PublishListener arg3 = (PublishListener) moduleBean.getArg("arg3");
                LogUtils.d("SnsPublisherModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3);
                // Action 106 matches the @Method id on openPublisher and passes the caller's
                // listener through.
                openPublisher(arg0, arg1, arg2, arg3);
                break;
            }
            case 107: {
                final Context arg0 = (Context) moduleBean.getArg("arg0");
                final ViewGroup arg1 = (ViewGroup) moduleBean.getArg("arg1");
                final SnsPublisherType arg2 = (SnsPublisherType) moduleBean.getArg("arg2");
                final Bundle arg3 = (Bundle) moduleBean.getArg("arg3");
                final PublishListener arg4 = (PublishListener) moduleBean.getArg("arg4");
                LogUtils.d("SnsPublisherModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3, ", arg4=", arg4);
                // Action 107 likewise maps to openPublisherForType with the caller's type, bundle
                // and listener.
                openPublisherForType(arg0, arg1, arg2, arg3, arg4);
                break;
            }
        }
    }

    /**
     * 打开发布器
     *
     * @param context  上下文
     * @param parent   父布局
     * @param arg2     参数
     * @param listener 发布的回调
     */
    @Method(id = 106, type = MethodType.SEND)
    public abstract void openPublisher(Context context, ViewGroup parent, Bundle arg2, PublishListener listener);

    /**
     * 根据给定的类型打开发布器
     *
     * @param context  上下文
     * @param parent   父布局
     * @param arg3     参数
     * @param listener 发布的回调
     */
    @Method(id = 107, type = MethodType.SEND)
    public abstract void openPublisherForType(Context context, ViewGroup parent, SnsPublisherType type, Bundle arg3, PublishListener listener);
}
