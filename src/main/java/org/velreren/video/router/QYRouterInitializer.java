package org.velreren.video.router;

import android.content.Context;

import androidx.annotation.Keep;

import com.velreren.qyui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Map;

import router.RouteCenter;
import app.router2.ConfigHolder;
import app.router2.RouteLogger;
import app.init.EmptyRouterCallback;

import org.velreren.video.router.router.ActivityRouter;
import org.velreren.video.router.utils.ThreadUtils;

/**
 * This class is used to initialize QYRouter with the settings held by {@link With}.
 */
@Keep
public class QYRouterInitializer {
    /**
     * Settings are read from this object each time init() runs, so changes made to it after
     * construction take effect.
     */
    private With mBuilder;

    public QYRouterInitializer(With builder) {
        this.mBuilder = builder;
    }

    /**
     * Init the Routes and LocalRoutes tables
     */
    public final void initRouterTable() {
        // routes holds class names or classes; the generated table adds class names only.
        GlobalRouterAutoRegister.initRouterTable(
                (Map) RouteCenter.getInstance().routes);
        GlobalRouterAutoRegister.initMappingTable(
                RouteCenter.getInstance().localRoutes);
    }

    /**
     * Copies the With settings into global router state. The callback and thread pool are replaced
     * only when non-null, so earlier values survive otherwise.
     */
    public void init() {
        //step0.set debug
        RouteLogger.debug = mBuilder.debug;
        //step1.set callBack
        if (mBuilder.callBack != null) {
            //set global callback
            ConfigHolder.callback = mBuilder.callBack;
        }
        // This is set before the table task is submitted at the end of this method.
        if (mBuilder.threadPool != null) {
            //set global thread pool
            ThreadUtils.setThreadPool(mBuilder.threadPool);
        }
        //step2.set context and process name
        if (mBuilder.processName != null && !mBuilder.processName.isEmpty()) {
            // A null or empty process name falls back to the one-argument init.
            ActivityRouter.getInstance().init(mBuilder.context, mBuilder.processName);
        } else {
            ActivityRouter.getInstance().init(mBuilder.context);
        }
        //step3.register extend routers
        if (mBuilder.extendRouters != null) {
            ActivityRouter.getInstance().initExtendBizRouters(mBuilder.extendRouters);
        }
        ActivityRouter.getInstance().setMultipleTaskFlag(false);
        // The result is discarded; the call only makes sure the RouteCenter instance exists before
        // the table task is started.
        RouteCenter.getInstance();
        //step4.init the router table
        if (mBuilder.autoInit) {
            //auto init the router
            DeviceUtils.routerInitializer = new Callback(this);
            // The table loads on a separate task named "initRouter", and only when autoInit is
            // set.
            ThreadUtils.execute(new InitRouterTask(), "initRouter");
        }
    }

    /** Lets the router table be built later (RouterTableInitializer.initOnce) by this initializer. */
    public static final class Callback {
        public final QYRouterInitializer owner;

        public Callback(QYRouterInitializer owner) {
            this.owner = owner;
        }
    }

    public static final class With {
        public Context context;
        public ArrayList extendRouters;
        public boolean debug;
        public EmptyRouterCallback callBack;
        public ThreadUtils.IThreadPool threadPool;
        public boolean autoInit;
        public String processName;
    }
}
