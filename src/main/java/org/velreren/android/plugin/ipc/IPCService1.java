/*
 * Runs as a bound and started service inside a plugin process, and routes IPCBean messages from
 * the host to plugin handlers. Start intents carry the bean in an "ipc_bean" extra and are posted
 * to ServiceHandler. The handler records the invocation, maps the bean's what field to an
 * IPCDataEnum by ordinal and acts on it; on START it builds or reuses a PluginProxy for the
 * package and enters it. Binding returns a PluginServiceImpl whose callback registration sets
 * registered, which drops the 300 ms delay on later start messages. A QUIT action recycles the
 * client, stops the service and, once onDestroy runs, kills the process.
 */
package org.velreren.android.plugin.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import app.zaldaza.ExceptionUtils2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import monitor.PluginLifecycleMonitor;
import monitor.PluginStopMonitor;

import org.velreren.android.coreplayer.bigcore.update.LibraryTask;
import org.velreren.basecore.jobquequ.JobManagerUtils;

import player.QosReporter;

import app.plugin.proxy.PluginProxy;
import app.plugin.proxy.PluginProxyFactory;
import app.plugin.proxy.PluginProxyHandler;

import recorder.PluginInvokeRecorder;

public class IPCService1 extends Service {
    /**
     * The field initializer calls getServiceName by virtual dispatch before any subclass
     * constructor body runs, so an override must not read subclass fields. The no-argument Handler
     * binds to the Looper of the constructing thread, which for a service is the main thread.
     */
    public final ServiceHandler handler = new ServiceHandler(this, getServiceName());
    /**
     * Set to true by PluginServiceImpl.registerCallback on a binder thread and read in
     * onStartCommand to choose the message delay.
     */
    public boolean registered = false;
    /**
     * Set only on the QUIT path; onDestroy reads it to decide whether to kill the whole process.
     */
    public boolean quitting = false;

    public String getServiceName() {
        return "IPCService1";
    }

    /**
     * For package com.example this gives "com.example:plugin1". onCreate stores the value in the
     * manager, and every START passes it to the entered proxy.
     */
    public String getPluginProcessName() {
        return getPackageName() + ":plugin1";
    }

    @Override
    public final IBinder onBind(Intent intent) {
        QosReporter.logWarn("%s onBind: %s ", this.getClass().getName(), getPluginProcessName());
        PluginLifecycleMonitor.getInstance();
        // Each bind gets a new binder, but all of them share the process-wide manager singleton.
        return new PluginServiceImpl(this);
    }

    @Override
    public final void onCreate() {
        QosReporter.logWarn("%s onCreate: %s", this.getClass().getName(), getPluginProcessName());
        // Must be set before any START is handled, because enterPluginProxy receives
        // manager.processName.
        PluginIpcManager.PluginIpcManagerHolder.INSTANCE.processName = getPluginProcessName();
        PluginLifecycleMonitor.getInstance();
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        QosReporter.logWarn(getPluginProcessName() + " onDestroy");
        PluginLifecycleMonitor.getInstance();
        PluginIpcManager manager = PluginIpcManager.PluginIpcManagerHolder.INSTANCE;
        // Takes the same manager lock as registerCallback, so a registration cannot interleave
        // with killing the list.
        synchronized (manager) {
            manager.callbackList.kill();
        }
        super.onDestroy();
        // The process is killed only after super.onDestroy returns, and only when a QUIT intent
        // set the flag.
        if (quitting) {
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        QosReporter.logWarn("%s onStartCommand: %s", this.getClass().getName(), getPluginProcessName());
        // The message is built before the null check and is simply dropped when the intent is
        // null.
        Message message = new Message();
        message.obj = intent;
        //对于异常处理
        if (intent == null) {
            QosReporter.logWarn("startPlugin but intent is null!");
            return START_NOT_STICKY;
        }
        if ("com.velreren.video.plugin.ipc.action.QUIT".equals(intent.getAction())) {
            QosReporter.logWarn("Recycle and kill plugin process: %s", getPluginProcessName());
            PluginIpcManager.recyclePluginClient(this);
            stopSelf();
            // stopSelf only schedules destruction, and onDestroy runs later on this same main
            // thread, so setting the flag after it still takes effect.
            quitting = true;
        } else {
            // 第一次绑定service，registered为false，此时消息延迟发送，
            // 让onServiceConnected有机会在消息等待期间先执行。
            long postTime = registered ? 0L : 300L;
            // Example: the first start, sent before the host registers, is delivered after 300 ms;
            // once registered is true the delay is 0.
            handler.sendMessageDelayed(message, postTime);
        }
        return START_NOT_STICKY;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        QosReporter.logWarn(getPluginProcessName() + " onUnbind");
        // The default returns false, so onRebind is not called on a later bind.
        return super.onUnbind(intent);
    }

    /**
     * 分发插件进程收到的IPCBean。
     */
    public static final class ServiceHandler extends Handler {
        /**
         * Passed to each proxy on START as the context it is entered with.
         */
        public final IPCService1 service;

        public ServiceHandler(IPCService1 activity, String serviceName) {
            this.service = activity;
        }

        @Override
        public final void handleMessage(Message message) {
            // Accepts either a start Intent that holds the bean under "ipc_bean" or an IPCBean
            // posted directly as the message object.
            Object object = message.obj;
            if (object instanceof Intent) {
                Intent intent = (Intent) object;
                if (intent != null) {
                    Parcelable parcelable =
                            intent.getParcelableExtra("ipc_bean");
                    // A missing extra yields null, which dispatchBean ignores. A Parcelable of
                    // another type makes the cast throw.
                    dispatchBean((IPCBean) parcelable);
                }
            } else if (object instanceof IPCBean) {
                dispatchBean((IPCBean) object);
            }
        }

        public final void dispatchBean(IPCBean ipcBean) {
            if (ipcBean == null) {
                return;
            }
            //step1.进行插件打点
            recordPluginInvoke(ipcBean.pakName);
            //step2.确定消息类型
            IPCPlugNative.IPCDataEnum dataEnum =
                    IPCPlugNative.IPCDataEnum.DEFAULT;
            // The what value is compared with ordinals, so reordering the enum changes the meaning
            // of every value sent. A value with no match, such as -1, leaves DEFAULT and falls
            // through to default, which does nothing.
            IPCPlugNative.IPCDataEnum[] dataEnums = IPCPlugNative.IPCDataEnum.values();
            for (IPCPlugNative.IPCDataEnum tmpEnum : dataEnums) {
                if (tmpEnum.ordinal() == ipcBean.what) {
                    dataEnum = tmpEnum;
                    break;
                }
            }
            //step3.执行消息
            switch (dataEnum) {
                //"退出登录"
                case LOGOUT:
                    // Logout, login and user-info changes are only logged here.
                    QosReporter.logWarn("%s execute logout!", ipcBean.pakName);
                    QosReporter.logWarn("handlePluginLogout");
                    break;
                //"登录"
                case LOGIN:
                    QosReporter.logWarn("%s execute login!", ipcBean.pakName);
                    QosReporter.logWarn("handlePluginLogin");
                    break;
                //"用户信息变化"
                case USER_INFO_CHANGE:
                    QosReporter.logWarn("%s execute user_info_change!", ipcBean.pakName);
                    QosReporter.logWarn("handlePluginUserInfoChange");
                    break;
                //"启动插件"
                case START: {
                    QosReporter.logError("startPlugin %s execute start!", ipcBean.pakName);
                    //需要先进行一次初始化操作
                    if (ipcBean.stringList != null) {
                        PluginLifecycleMonitor.getInstance();
                    }
                    PluginIpcManager manager = PluginIpcManager.PluginIpcManagerHolder.INSTANCE;
                    String packageName = ipcBean.pakName;
                    if (StringUtils.isEmpty(packageName)) {
                        QosReporter.logWarn("startPlugin handleStartPlugin,but packageName is null!");
                        // An empty package ends START before the cache lookup, so nothing is ever
                        // created or cached under an empty key.
                        return;
                    }
                    // 先查缓存，没有则按包名对应的类名创建代理
                    PluginProxy pluginProxy = null;
                    if (!TextUtils.isEmpty(packageName)) {
                        // The cache is keyed by package name, so each package keeps one proxy for
                        // the life of the process. Later STARTs reuse it and only re-enter it.
                        PluginProxy cachedProxy = PluginProxyFactory.proxyCache.get(packageName);
                        if (cachedProxy != null) {
                            pluginProxy = cachedProxy;
                        } else {
                            String className = PluginProxyFactory.proxyClassNames.get(packageName);
                            // Fallback for unmapped packages: the two named native-library
                            // packages get nativeLibProxyClass, and every other package gets
                            // defaultProxyClass.
                            if (TextUtils.isEmpty(className)) {
                                if (!TextUtils.equals(packageName, "com.paopao.nativelib")
                                        && !TextUtils.equals(packageName, "com.velreren.ffmpeg")) {
                                    className = PluginProxyFactory.defaultProxyClass;
                                } else {
                                    className = PluginProxyFactory.nativeLibProxyClass;
                                }
                            }
                            synchronized (PluginProxyFactory.class) {
                                if (TextUtils.equals(className, PluginProxyFactory.defaultProxyClass)) {
                                    // The default class is built by the factory. Any other class
                                    // is instantiated through its no-argument constructor, which
                                    // is made accessible so non-public constructors also work.
                                    pluginProxy = PluginProxyFactory.createProxy(className, packageName);
                                } else {
                                    try {
                                        Constructor<?> constructor = Class.forName(className)
                                                .getDeclaredConstructor();
                                        constructor.setAccessible(true);
                                        pluginProxy = (PluginProxy) constructor.newInstance();
                                    } catch (ClassNotFoundException e) {
                                        ExceptionUtils2.printStackTrace(e);
                                    } catch (NoSuchMethodException e) {
                                        ExceptionUtils2.printStackTrace(e);
                                    } catch (InstantiationException e) {
                                        ExceptionUtils2.printStackTrace(e);
                                    } catch (IllegalAccessException e) {
                                        ExceptionUtils2.printStackTrace(e);
                                    } catch (InvocationTargetException e) {
                                        ExceptionUtils2.printStackTrace(e);
                                    }
                                    // A reflective failure is only logged, and creation then falls
                                    // back to the factory with the same class name.
                                    if (pluginProxy != null) {
                                        pluginProxy.packageName = packageName;
                                    } else {
                                        pluginProxy = PluginProxyFactory.createProxy(className, packageName);
                                    }
                                }
                                // A proxy that is not itself a PluginProxyHandler gets a fresh
                                // handler bound to this package.
                                if (!(pluginProxy instanceof PluginProxyHandler) && pluginProxy != null) {
                                    PluginProxyHandler proxyHandler = new PluginProxyHandler();
                                    proxyHandler.packageName = packageName;
                                    pluginProxy.proxyHandler = proxyHandler;
                                }
                            }
                            if (pluginProxy != null) {
                                // Only non-null proxies are cached, so a failed creation is tried
                                // again on the next START.
                                PluginProxyFactory.proxyCache.put(packageName, pluginProxy);
                            }
                        }
                    }
                    if (pluginProxy != null) {
                        QosReporter.logWarn("handleStartPlugin: %s`s pluginAction is %s and execute method enterPluginProxy",
                                packageName, pluginProxy.getClass().getSimpleName());
                        Intent intent = ipcBean.intent;
                        if (intent != null) {
                            // Extras in the plugin intent may hold classes the default loader
                            // cannot resolve, so unparceling is pointed at this module's class
                            // loader.
                            intent.setExtrasClassLoader(PluginIpcManager.class.getClassLoader());
                        }
                        pluginProxy.enterPluginProxy(service, ipcBean.intent, manager.processName);
                    }
                    break;
                }
                //"关闭服务"
                case STOPSERVICE:
                    QosReporter.logWarn("%s execute stop service!", ipcBean.pakName);
                    QosReporter.logWarn("handleStopPluginService....");
                    // With an empty package the stop monitor is not notified.
                    if (StringUtils.isEmpty(ipcBean.pakName)) {
                        return;
                    }
                    PluginStopMonitor.getInstance();
                    PluginStopMonitor.onServiceStop();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates the shared recorder with double-checked locking, then records the invocation off the
     * current thread through a LibraryTask.
     */
    public static void recordPluginInvoke(String pakName) {
        if (TextUtils.isEmpty(pakName)) {
            return;
        }
        if (PluginInvokeRecorder.instance == null) {
            synchronized (PluginInvokeRecorder.class) {
                if (PluginInvokeRecorder.instance == null) {
                    PluginInvokeRecorder.instance = new PluginInvokeRecorder();
                }
            }
        }
        PluginInvokeRecorder pluginInvokeRecorder =
                PluginInvokeRecorder.instance;
        JobManagerUtils.postRunnable(new LibraryTask(pluginInvokeRecorder, pakName), 1, 0L, "", "PluginInvokeRecorder");
    }

}
