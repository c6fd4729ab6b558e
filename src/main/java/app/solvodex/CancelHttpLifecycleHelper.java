/*
 * Cancels the request tags tied to an activity when that activity is destroyed, acting as an
 * activity lifecycle callback. The single instance comes from InstanceHolder. Its tagMap, keyed by
 * the activity's hash code, holds the tag lists to cancel. onActivityCreated only logs,
 * onActivityDestroyed drains the matching entry, and the other callbacks do nothing.
 */
package app.solvodex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import debug.DebugLog;

import org.velreren.net.dispatcher.tracer.RequestTracer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CancelHttpLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * The JVM runs this static block once, on first access to INSTANCE, so the instance and its
     * map are built lazily and safely across threads.
     */
    public static final class InstanceHolder {
        public static final CancelHttpLifecycleHelper INSTANCE;

        static {
            CancelHttpLifecycleHelper helper = new CancelHttpLifecycleHelper();
            // The map is set before INSTANCE is published, so readers never see a null tagMap.
            helper.tagMap = new ConcurrentHashMap<>();
            INSTANCE = helper;
        }
    }

    // key为activity的hashCode，value为该activity下的请求tag列表
    public ConcurrentHashMap tagMap;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.errorFormat("CancelHttpLifecycleHelper", "onActivityCreated: " );
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity baseActivity) {
        DebugLog.errorFormat("CancelHttpLifecycleHelper", "onActivityDestroyed: " );

        ConcurrentHashMap tagMap= this.tagMap;
        //如果activity销毁 运行中的数据请求不执行回调
        DebugLog.errorFormat("CancelHttpLifecycleHelper", "cancelCallByActivityDestroy: "+ "tagMaptagMaptagMaptagMap"+tagMap.size() );
        // get with an int autoboxes it to Integer, so entries must be stored under Integer keys.
        // With no entry for this activity there is nothing to cancel.
        if( tagMap.get( baseActivity.hashCode())==null){
            return;
        }
        // The cast assumes every value is a CopyOnWriteArrayList of String tags.
        CopyOnWriteArrayList<String> list = (CopyOnWriteArrayList<String>) tagMap.get( baseActivity.hashCode() );

        for( int i=0;i<list.size();i++){
            RequestTracer.cancelByTag( list.get(i));
        }


        // The list is cleared and the entry removed, so a later activity with the same hash code
        // does not cancel these tags again.
        list.clear();
        tagMap.remove( baseActivity.hashCode());
    }

}
