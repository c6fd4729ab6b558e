/*
 * Routes module-bus requests to the play record implementation: sendDataToModule handles actions
 * that return nothing, and getDataFromModule handles queries that return a value. Both entry
 * points drop beans that are null or carry another module id. They dispatch the rest by action
 * code through handleAction or getDataForAction, and release the bean in a finally block on every
 * path. The dispatchers read positional arguments named arg0, arg1 and so on, cast them to the
 * types each action expects, and forward to methods on PlayRecordModule by casting this.
 */
package app.viewhistory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import org.velreren.video.module.api.playrecord.IPlayRecordApi;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.playrecord.exbean.RC;
import org.velreren.video.module.utils.LogUtils;

import player.model.VideoInfo;

/**
 * A concrete subclass must be a PlayRecordModule, because every forwarding case casts this to that
 * type. Any other subclass gets a ClassCastException, which the entry points catch and log.
 */
public abstract class AbstractPlayRecordModule extends BaseCommunication<ModuleBean> implements IPlayRecordApi {


    @Override
    public <V> void sendDataToModule(ModuleBean data, Callback<V> callback) {
        try {
            // only beans addressed to the play record module are handled
            boolean isValid = (data == null || data.getModule() != 33554432);
            if (isValid) {
                // A skipped bean still reaches the finally block and is released.
                return;
            }
            handleAction(data,callback);
        } catch (Exception e) {
            LogUtils.e("playrecordModule", "sendDataToModule# error=", e);
            if (LogUtils.isDebug()) {
                // In debug builds the exception is rethrown so the failure surfaces. In other
                // builds it is swallowed, and the caller sees no error.
                throw e;
            }
        } finally {
            // Runs on every path, so a handler must read what it needs from the bean before
            // returning. The callback handed on by action 200 gets only the values already read
            // out, not the bean.
            ModuleBean.release(data);
        }
    }

    @Override
    public <V> V getDataFromModule(ModuleBean data) {
        try {
            // Same skip test as in sendDataToModule; a skipped bean yields null.
            boolean isValid = (data == null || data.getModule() != 33554432);
            if (isValid) {
                return null;
            }
            // The cast to V is unchecked. A caller expecting the wrong type gets a
            // ClassCastException at its own assignment, outside this try block.
            return (V)getDataForAction(data);
        } catch (Exception e) {
            LogUtils.e("playrecordModule", "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) {
                throw e;
            }
        } finally {
            ModuleBean.release(data);
        }
        // When an exception is swallowed, control passes through finally and ends here. A failure
        // and a genuine null result therefore look the same to the caller.
        return null;
    }

    /**
     * Dispatches by action code. Six codes forward to PlayRecordModule: 205 initController, 209
     * initDatabase, 210 initCache, 207 addPlayRecord, 206 release and 200 getCloudRC. An unknown
     * code falls to default and does nothing. Example: action 207 with arg0 an RC calls
     * addPlayRecord with that record.
     */
    public final <V> void handleAction(ModuleBean data, Callback<V> callback) {
        int action = data.getAction();
        switch (action) {
            case 205:{
                // Setup is split across separate beans: 205 sets up the controller, 209 the
                // database and 210 the cache. Nothing in this switch enforces an order between
                // them.
                Context arg0 = (Context) data.getArg("arg0");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg0);
                ((PlayRecordModule) this).initController(arg0);
                return;
            }
            case 209:{
                Context arg0 = (Context) data.getArg("arg0");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg0);
                ((PlayRecordModule) this).initDatabase(arg0);
                return;

            }
            case 210:{
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction());
                ((PlayRecordModule) this).initCache();
                return;
            }
            case 207:{
                RC arg0 = (RC) data.getArg("arg0");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg0);
                ((PlayRecordModule) this).addPlayRecord(arg0);
                return;
            }
            case 206:{
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction());
                ((PlayRecordModule) this).release();
                return;
            }
            case 224:
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction());

                return;
            case 221: {
                List arg0 = (List) data.getArg("arg0");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg0);
                return;
            }
            case 227: {
                String arg01 = (String)data.getArg("arg0");
                String arg1 = (String)data.getArg("arg1");
                int arg2 = (Integer)data.getArg("arg2");
                int arg3 = (Integer)data.getArg("arg3");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg01, ", arg1=", arg1,
                        ", arg2=", arg2, ", arg3=", arg3);
                return;
            }
            case 233:
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction());
                return;
            case 223: {
                Context arg02 = (Context)data.getArg("arg0");
                int arg13 = (Integer)data.getArg("arg1");

                boolean arg21 = (Boolean)data.getArg("arg2");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg02, ", arg1=", arg13
                        , ", arg2=", arg21);
                return;
            }
            case 212: {
                Bundle arg04 = (Bundle)data.getArg("arg0");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg04);
                return;
            }
            case 235:
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction());
                return;
            case 200: {
                Context arg03 = (Context)data.getArg("arg0");
                // The only case that hands the caller's callback on. Its results can reach the
                // caller only through that callback, never through a return value.
                int arg1 = (Integer)data.getArg("arg1");
                boolean arg2 = (Boolean)data.getArg("arg2");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg03, ", arg1=", arg1,
                        ", arg2=", arg2);
                ((PlayRecordModule) this).getCloudRC(arg03, arg1, arg2, callback);
                return;
            }
            case 214: {
                Context arg0 = (Context)data.getArg("arg0");
                int arg1 = (Integer)data.getArg("arg1");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                return;
            }
            case 237: {
                String arg0 = (String)data.getArg("arg0");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg0);
                return;
            }
            case 238: {
                Bundle arg0 = (Bundle)data.getArg("arg0");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg0);
                return;
            }
            case 208: {
                Context arg0 = (Context)data.getArg("arg0");
                RC arg1 = (RC)data.getArg("arg1");
                Bundle arg2 = (Bundle)data.getArg("arg2");
                int arg3 = (Integer)data.getArg("arg3");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg0, ", arg1=", arg1,
                        ", arg2=", arg2, ", arg3=", arg3);
                return;
            }
            case 234: {
                int arg0 = (Integer)data.getArg("arg0");
                String arg1 = (String)data.getArg("arg1");
                String arg2 = (String)data.getArg("arg2");
                String arg3 = (String)data.getArg("arg3");
                int arg4 = (Integer)data.getArg("arg4");
                LogUtils.d("playrecordModule", "doAction# action=", data.getAction(), ", arg0=", arg0, ", arg1=", arg1,
                        ", arg2=", arg2, ", arg3=", arg3, ", arg4=", arg4);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Dispatches query actions and returns the result boxed as Object. Codes 101, 100, 102, 105,
     * 103 and 104 forward to ifHasNextVideo, filterRCAccordingToShortVideoSwitch, getAllRC,
     * getViewHistoryList, getPlayRecordByKey and getViewHistoryByKey. Codes 226, 229 and 222
     * answer Boolean.FALSE. The remaining listed codes and any unknown code answer null.
     */
    public final Object getDataForAction(ModuleBean data) {
        int action = data.getAction();
        switch (action) {
            case 101: {
                RC rc = (RC)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", rc);
                return ((PlayRecordModule) this).ifHasNextVideo(rc);
            }
            case 100: {

                // Unlike the other actions, the list is arg0 and the context is arg1. This cast
                // does not check the list's element type, so a wrong element type fails later,
                // inside the filter.
                List<RC> arg0 = (List<RC>)data.getArg("arg0");
                Context arg1 = (Context)data.getArg("arg1");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                return ((PlayRecordModule) this).filterRCAccordingToShortVideoSwitch(arg0,arg1);
            }
            case 102:
                LogUtils.d("playrecordModule", "getData# action=", data.getAction());
                return ((PlayRecordModule) this).getAllRC();
            case 220: {

                Context arg01 = (Context)data.getArg("arg0");
                int arg11 = (Integer)data.getArg("arg1");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg01, ", arg1=", arg11);
                return null;
            }
            case 105: {
                Context arg02 = (Context)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg02);
                return ((PlayRecordModule) this).getViewHistoryList(arg02);
            }
            case 213:
                LogUtils.d("playrecordModule", "getData# action=", data.getAction());
                return null;
            case 225:
                LogUtils.d("playrecordModule", "getData# action=", data.getAction());
                return null;
            case 103: {
                String arg04 = (String)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg04);
                return ((PlayRecordModule) this).getPlayRecordByKey(arg04);
            }
            case 104: {
                String arg5 = (String)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg5);
                return ((PlayRecordModule) this).getViewHistoryByKey(arg5);
            }
            case 228:
                LogUtils.d("playrecordModule", "getData# action=", data.getAction());
                return null;
            case 230: {
                RC arg51 = (RC)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg51);
                return null;
            }
            case 231: {
                int arg61 = (Integer)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg61);
                return null;
            }
            case 236: {
                String arg7 = (String)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg7);
                return null;
            }
            case 239: {
                Activity arg8 = (Activity)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg8);
                return null;
            }
            case 226:
                LogUtils.d("playrecordModule", "getData# action=", data.getAction());
                return Boolean.FALSE;
            case 229:
                LogUtils.d("playrecordModule", "getData# action=", data.getAction());
                return Boolean.FALSE;
            case 222: {

                VideoInfo arg9 = (VideoInfo)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg9);
                return Boolean.FALSE;
            }
            case 211: {
                boolean arg0 = (Boolean)data.getArg("arg0");
                LogUtils.d("playrecordModule", "getData# action=", data.getAction(), ", arg0=", arg0);
                return null;
            }
            default:

                break;
        }
        return null;
    }
}
